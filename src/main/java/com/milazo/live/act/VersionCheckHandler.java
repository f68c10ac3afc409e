/*
 * Compares the server's version code with the installed one for SettingActivity. A newer server
 * version opens dialog 0; otherwise an up-to-date toast is shown.
 */
package com.milazo.live.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class VersionCheckHandler extends AsyncHttpResponseHandler {
	final SettingActivity settingActivity;

	VersionCheckHandler(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public final void onFinish() {
		// Called after success or failure, so progress is always hidden.
		this.settingActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		int serverVersionCode = JsonUtils.getInt(json, "vercode");
		// latestVersion holds the download address from url, not a version number.
		this.settingActivity.latestVersion = JsonUtils.getString(json, "url");
		// A vercode of -1 skips the check, so neither the dialog nor the toast appears.
		if (serverVersionCode != -1)
			try {
				PackageInfo packageInfo = this.settingActivity
						.getPackageManager().getPackageInfo(
								this.settingActivity.getPackageName(), 16384);
				// For example, server code 12 against installed 11 opens dialog 0; 11 against 11
				// shows the toast.
				if (serverVersionCode > packageInfo.versionCode) {
					this.settingActivity.showDialog(0);
					return;
				}
				this.settingActivity.showToast("您已经是最新版了！");
				return;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	}
}
