/*
 * Handles the splash screen's navigation messages: 1 opens LoginActivity, 2 opens IndexActivity
 * with the stored version settings. The current screen then finishes.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SplashNavigationHandler extends Handler {
	/**
	 * A weak reference lets the activity be collected while a delayed message is still waiting.
	 */
	private WeakReference<Activity> activityRef;

	public SplashNavigationHandler(Activity activity) {
		this.activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		// When the activity is already gone, the message is dropped.
		if (this.activityRef.get() != null) {
			Intent intent = new Intent();
			switch (message.what) {
			case 1:
				intent.setClass(this.activityRef.get(),
						LoginActivity.class);
				break;
			case 2:
				intent.setClass(this.activityRef.get(),
						IndexActivity.class);
				intent.putExtra("vercode",
						SplashActivity.minVersion);
				intent.putExtra("url",
						SplashActivity.updateUrl);
				// isForce carries the flag value from the config reply.
				intent.putExtra("isForce",
						SplashActivity.currentVersion);
				break;
			default:
				break;
			}
			// The new screen is started before the splash screen finishes.
			this.activityRef.get().startActivity(intent);
			this.activityRef.get().finish();
		}
	}
}
