package com.milazo.live.act;

import android.view.View;

class RoomSeat3GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat3GrabListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(3, seatId);
	}
}
