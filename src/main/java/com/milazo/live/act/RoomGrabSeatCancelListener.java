package com.milazo.live.act;

import android.content.DialogInterface;

class RoomGrabSeatCancelListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomGrabSeatCancelListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
