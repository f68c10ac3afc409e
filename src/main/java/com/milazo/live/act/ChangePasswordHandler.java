/*
 * Handles PasswdActivity's password-change reply. The progress indicator is hidden when the
 * request ends, and the parsed JSON decides between a success toast and the server's message.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/** The changepassword reply: on success a toast and the screen closes; otherwise the server's message. */
final class ChangePasswordHandler extends AsyncHttpResponseHandler {
	final PasswdActivity passwdActivity;

	ChangePasswordHandler(PasswdActivity passwdActivity) {
		this.passwdActivity = passwdActivity;
	}

	@Override
	public final void onFinish() {
		// Called after failure too, so the progress does not stay up after a failed request.
		this.passwdActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.isSuccess(json)) {
			this.passwdActivity.showToast("密码修改成功");
			// Only success closes the screen; after a rejection the form stays filled in, so the
			// user can correct it.
			this.passwdActivity.finish();
		} else {
			this.passwdActivity.showToast(JsonUtils.getString(json, "message"));
		}
	}
}
