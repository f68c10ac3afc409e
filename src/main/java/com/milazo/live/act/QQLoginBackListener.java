/*
 * A click listener that calls QQLoginWebview.onBackPressed, so any override of that method also
 * governs the on-screen button.
 */
package com.milazo.live.act;

import android.view.View;

/** The page's back button: back to LoginActivity, as the back key does. */
final class QQLoginBackListener implements View.OnClickListener {
	final QQLoginWebview activity;

	QQLoginBackListener(QQLoginWebview activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
