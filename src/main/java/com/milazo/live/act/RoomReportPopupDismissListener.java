/*
 * Restores full window opacity when the report popup is dismissed.
 */
package com.milazo.live.act;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RoomReportPopupDismissListener implements PopupWindow.OnDismissListener {
	final KTVActivity activity;

	RoomReportPopupDismissListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = this.activity
				.getWindow().getAttributes();
		// The attributes object must be written back with setAttributes; changing alpha alone does
		// not update the window.
		params.alpha = 1.0F;
		this.activity.getWindow().setAttributes(params);
	}
}
