/*
 * Switches to the public chat tab by passing that tab's view to the tab bar's own click handler,
 * as if it were tapped, then closes the user card.
 */
package com.milazo.live.act;

import android.view.View;

class RoomUserCardProfileListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardProfileListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.tabBar.onClick(this.activity.tabBar.publicChatTab);
		this.activity.userCardPopup.dismiss();
	}
}
