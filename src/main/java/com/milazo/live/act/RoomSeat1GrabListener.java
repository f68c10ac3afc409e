package com.milazo.live.act;

import android.view.View;

class RoomSeat1GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat1GrabListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(1, seatId);
	}
}
