package com.milazo.live.act;

import android.view.View;
import android.widget.EditText;

class RoomReportCancelListener implements View.OnClickListener {
	final KTVActivity activity;
	private final EditText hbSum;
	private final EditText hbNum;

	RoomReportCancelListener(KTVActivity paramKTVActivity, EditText paramEditText1, EditText paramEditText2) {
		this.activity = paramKTVActivity;
		this.hbSum = paramEditText1;
		this.hbNum = paramEditText2;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.reportPopup.dismiss();
		this.hbSum.setText("");
		this.hbNum.setText("");
	}
}
