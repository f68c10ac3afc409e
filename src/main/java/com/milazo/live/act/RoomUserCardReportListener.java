/*
 * Click listener on the user card that holds the activity; its onClick takes no action.
 */
package com.milazo.live.act;

import android.view.View;

class RoomUserCardReportListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardReportListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
