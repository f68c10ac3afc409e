/*
 * Opens the grab-seat dialog with 3 and the clicked view's tag. The tag must hold a decimal
 * integer, so tag "7" calls showGrabSeatDialog(3, 7).
 */
package com.milazo.live.act;

import android.view.View;

class RoomSeat3GrabListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeat3GrabListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int seatId = Integer.parseInt(view.getTag().toString());
		this.activity.showGrabSeatDialog(3, seatId);
	}
}
