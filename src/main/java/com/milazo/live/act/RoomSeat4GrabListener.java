package com.milazo.live.act;

import android.view.View;

class RoomSeat4GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat4GrabListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
		int seatId = Integer.parseInt(paramView.getTag().toString());
		this.activity.showGrabSeatDialog(4, seatId);
	}
}
