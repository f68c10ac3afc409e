/*
 * When the purchase window closes, this puts the activity window's alpha back to 1 so the screen
 * is no longer dimmed. The attributes are read, changed and written back because the change only
 * takes effect through setAttributes.
 */
package com.milazo.live.view.fullRoom;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** Lifts the dimming the window put on the screen. */
final class GuardBuyDismissListener implements PopupWindow.OnDismissListener {
	final GuardBuyPopWindow popWindow;
	private final Activity activity;

	GuardBuyDismissListener(GuardBuyPopWindow popWindow, Activity activity) {
		this.popWindow = popWindow;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
