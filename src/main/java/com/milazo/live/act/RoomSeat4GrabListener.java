/*
 * Opens the grab-seat dialog with 4 and the clicked view's tag. The tag must hold a decimal
 * integer, so tag "7" calls showGrabSeatDialog(4, 7).
 */
package com.milazo.live.act;

import android.view.View;

class RoomSeat4GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat4GrabListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int seatId = Integer.parseInt(view.getTag().toString());
		this.activity.showGrabSeatDialog(4, seatId);
	}
}
