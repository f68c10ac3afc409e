package com.milazo.live.act;

import android.view.View;

class KTVActivity$36 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$36(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.tabBar.onClick(this.activity.tabBar.messageTab);
		this.activity.userCardPopup.dismiss();
	}
}
