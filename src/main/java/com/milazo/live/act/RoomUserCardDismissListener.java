package com.milazo.live.act;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RoomUserCardDismissListener implements PopupWindow.OnDismissListener {
	final KTVActivity activity;

	RoomUserCardDismissListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams localLayoutParams = this.activity
				.getWindow().getAttributes();
		localLayoutParams.alpha = 1.0F;
		this.activity.getWindow().setAttributes(localLayoutParams);
	}
}
