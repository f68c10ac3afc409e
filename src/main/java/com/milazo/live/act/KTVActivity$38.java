package com.milazo.live.act;

import android.view.View;

class KTVActivity$38 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$38(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
