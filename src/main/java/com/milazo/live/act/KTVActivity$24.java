package com.milazo.live.act;

import android.view.View;

class KTVActivity$24 implements View.OnClickListener {
	final KTVActivity activity;

	KTVActivity$24(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(2, seatId);
	}
}
