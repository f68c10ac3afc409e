package com.milazo.live.util;

import android.content.pm.PackageManager;

import im.apollox.core.AppContext;

public final class VersionUtils {
	private VersionUtils() {}

	/** True when the given version code is newer than the installed one; false for one that is not a number. */
	public static boolean isUpdateAvailable(String versionCode) {
		try {
			int installed = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0).versionCode;
			return Integer.parseInt(versionCode.trim()) > installed;
		} catch (NumberFormatException | PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
