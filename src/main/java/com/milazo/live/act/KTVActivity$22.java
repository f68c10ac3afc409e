package com.milazo.live.act;

import android.content.DialogInterface;

class KTVActivity$22 implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	KTVActivity$22(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
