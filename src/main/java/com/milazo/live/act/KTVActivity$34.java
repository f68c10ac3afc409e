package com.milazo.live.act;

import android.view.WindowManager;
import android.widget.PopupWindow;

class KTVActivity$34 implements PopupWindow.OnDismissListener {
	final KTVActivity activity;

	KTVActivity$34(KTVActivity paramKTVActivity) {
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
