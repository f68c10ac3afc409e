/*
 * Handles a SignupActivity reply by hiding progress and showing the server message for error
 * statuses.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class SignupErrorHandler extends AsyncHttpResponseHandler {
	final SignupActivity signupActivity;

	SignupErrorHandler(SignupActivity signupActivity) {
		this.signupActivity = signupActivity;
	}

	@Override
	public final void onFinish() {
		this.signupActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// Only a negative status shows the message; for example, 0 or 2 show nothing.
		if ((JsonUtils.getInt(json, "status") != 1)
				&& (JsonUtils.getInt(json, "status") < 0))
			this.signupActivity.showToast(JsonUtils.getString(json,
					"message"));
	}
}
