package com.milazo.live.act;

import android.view.View;

class KTVActivity$25 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$25(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(3, seatId);
	}
}
