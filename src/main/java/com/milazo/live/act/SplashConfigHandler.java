/*
 * Reads the version settings for the splash screen into SplashActivity's static fields, then
 * schedules the move to the main screen.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class SplashConfigHandler extends AsyncHttpResponseHandler {
	final SplashActivity splashActivity;

	SplashConfigHandler(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public final void onFinish() {
		// Message 2 makes SplashNavigationHandler open IndexActivity; it is sent 1.5 s after the
		// request ends, even when it fails.
		this.splashActivity.skipTask.sendEmptyMessageDelayed(2, 1500L);
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// Kept in static fields so the navigation handler can put them into the next screen's
		// intent.
		SplashActivity.minVersion = JsonUtils.getInt(json,
				"vercode");
		SplashActivity.updateUrl = JsonUtils.getString(json,
				"url");
		SplashActivity.currentVersion = JsonUtils.getInt(json,
				"flag");
	}
}
