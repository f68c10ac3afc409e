package com.milazo.live.act;

import android.view.View;

class KTVActivity$26 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$26(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(4, seatId);
	}
}
