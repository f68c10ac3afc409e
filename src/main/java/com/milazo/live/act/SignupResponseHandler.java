/*
 * Handles the signup reply. A status of 1 logs in at once with the entered phone and password; any
 * other status shows the server's message.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class SignupResponseHandler extends AsyncHttpResponseHandler {
	final SignupActivity signupActivity;

	SignupResponseHandler(SignupActivity signupActivity) {
		this.signupActivity = signupActivity;
	}

	@Override
	public final void onFinish() {
		// Called after success or failure, so progress is always hidden.
		this.signupActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.getInt(json, "status") == 1) {
			JsonUtils.getJsonObject(json, "data");
			// The password is trimmed before login, but the phone number is passed as typed.
			SignupActivity.login(this.signupActivity, this.signupActivity.phoneInput
					.getText().toString(), this.signupActivity.passwordInput.getText()
					.toString().trim());
			return;
		}
		this.signupActivity.showToast(JsonUtils.getString(json, "message"));
	}
}
