/*
 * Closes the user card, then opens the user menu, or shows a toast if the user is logged out.
 */
package com.milazo.live.act;

import android.view.View;

import com.milazo.live.R;

class RoomUserCardBetListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardBetListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Dismissal comes first, so the card closes on both paths.
		this.activity.userCardPopup.dismiss();
		if (!UserSession.isLoggedIn(this.activity.hostActivity)) {
			this.activity.showToast(this.activity.getResources().getString(R.string.not_logged_in));
		} else {
			this.activity.showUserMenu(true);
		}
	}
}
