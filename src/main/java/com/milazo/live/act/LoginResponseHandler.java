/*
 * Handles a LoginActivity reply: the progress indicator is hidden when the request ends, and a
 * failure toast is shown when the reply is not marked ok.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class LoginResponseHandler extends AsyncHttpResponseHandler {
	final LoginActivity loginActivity;

	LoginResponseHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public final void onFinish() {
		this.loginActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// Any isok other than 1, including a missing value, shows the failure toast; an ok reply
		// does nothing more here.
		if (JsonUtils.getInt(json, "isok") != 1)
			this.loginActivity.showToast(R.string.find_password_fail);
	}
}
