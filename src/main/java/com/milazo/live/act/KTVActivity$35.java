package com.milazo.live.act;

import android.view.View;

class KTVActivity$35 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$35(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.tabBar.onClick(this.activity.tabBar.publicChatTab);
		this.activity.userCardPopup.dismiss();
	}
}
