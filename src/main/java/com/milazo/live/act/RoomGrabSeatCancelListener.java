package com.milazo.live.act;

import android.content.DialogInterface;

/**
 * Cancel choice of the seat dialog: it only dismisses the dialog and sends nothing.
 */
class RoomGrabSeatCancelListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomGrabSeatCancelListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
