package com.milazo.live.act;

import android.view.View;

class KTVActivity$39 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$39(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
