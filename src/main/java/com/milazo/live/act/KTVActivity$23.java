package com.milazo.live.act;

import android.view.View;

class KTVActivity$23 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$23(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(1, seatId);
	}
}
