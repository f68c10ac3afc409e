package com.milazo.live.act;

import android.view.View;

class RoomUserCardSecretListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardSecretListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.tabBar.onClick(this.activity.tabBar.messageTab);
		this.activity.userCardPopup.dismiss();
	}
}
