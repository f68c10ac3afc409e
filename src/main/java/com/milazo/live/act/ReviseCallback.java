/*
 * On a successful password change, shows the server's message as a toast and then sends the user
 * to the login screen through the activity.
 */
package com.milazo.live.act;

import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** The password is changed: back to the login screen. */
final class ReviseCallback extends HttpCallback {
	final ReviseActivity activity;

	ReviseCallback(ReviseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		ToastUtils.show(activity, reply.optString("message"));
		activity.goToLogin();
	}
}
