/*
 * Runs once per process before any activity: it initializes AppContext and DisplayHelper with this
 * application, then installs the crash handler.
 */
package com.milazo.live.act;

import android.app.Application;

import im.apollox.core.AppContext;
import im.apollox.web.DisplayHelper;

public class AppImpl extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.init(this);
		DisplayHelper.init(this);
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册crashHandler
		crashHandler.init(getApplicationContext());
	}
}
