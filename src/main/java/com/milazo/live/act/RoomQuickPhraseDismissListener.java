package com.milazo.live.act;

import android.content.DialogInterface;

class RoomQuickPhraseDismissListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomQuickPhraseDismissListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
