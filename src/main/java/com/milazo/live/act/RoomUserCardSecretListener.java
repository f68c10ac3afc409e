/*
 * Switches to the message tab through the tab bar's own click handler, as if that tab were tapped,
 * then closes the user card.
 */
package com.milazo.live.act;

import android.view.View;

class RoomUserCardSecretListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardSecretListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.tabBar.onClick(this.activity.tabBar.messageTab);
		this.activity.userCardPopup.dismiss();
	}
}
