/*
 * Launch screen that requests the Android version info as soon as it is created.
 * SplashConfigHandler handles the reply, and skipTask holds a SplashNavigationHandler bound to
 * this activity.
 */
package com.milazo.live.act;

import android.os.Bundle;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SplashActivity extends AbsActivity {

	SplashNavigationHandler skipTask = new SplashNavigationHandler(this);

	/**
	 * Static, so these values outlive the activity instance and are reachable from anywhere in the
	 * package.
	 */
	static String updateUrl;
	static int currentVersion;
	static int minVersion;

	private AsyncHttpResponseHandler versionHandler = new SplashConfigHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash);
		RequestParams params = new RequestParams();
		httpClient.get("http://live.example/iumobile/version.php?android", params, versionHandler);
	}
}
