package com.milazo.live.act;

import android.view.View;

class RoomUserCardReportListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomUserCardReportListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
