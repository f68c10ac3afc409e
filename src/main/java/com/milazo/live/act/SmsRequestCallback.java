/*
 * Reply to the SMS code request, handled only on success: the server's "message" is toasted, and
 * then RegistActivity starts its countdown.
 */
package com.milazo.live.act;

import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** The code is on its way: the button counts down before another may be asked for. */
final class SmsRequestCallback extends HttpCallback {
	final RegistActivity activity;

	SmsRequestCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		ToastUtils.show(activity, reply.optString("message"));
		activity.startCountdown();
	}
}
