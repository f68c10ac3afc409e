package com.milazo.live.act;

import android.view.View;

class RoomUserCardProfileListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardProfileListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.tabBar.onClick(this.activity.tabBar.publicChatTab);
		this.activity.userCardPopup.dismiss();
	}
}
