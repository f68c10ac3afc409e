package com.milazo.live.act;

import android.view.View;

class RoomSeat2GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat2GrabListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(2, seatId);
	}
}
