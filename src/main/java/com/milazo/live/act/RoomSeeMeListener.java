package com.milazo.live.act;

import android.view.View;

class RoomSeeMeListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeeMeListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
