/*
 * After the sign-up request succeeds, posts a login request with the same phone and password and
 * hands the reply to a SignupSuccessHandler on the same activity.
 */
package com.milazo.live.act;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.milazo.live.util.StrUtils;
import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** Registered: logs in with the phone and password as the sign-up screen does, and keeps the session. */
final class RegisterRequestCallback extends HttpCallback {
	final RegistActivity activity;
	private final String phone;
	private final String password;

	RegisterRequestCallback(RegistActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// One clock reading, in whole seconds since the epoch, feeds both the time field and the
		// signature, so the two always agree.
		String time = System.currentTimeMillis() / 1000 + "";
		RequestParams params = new RequestParams();
		params.put("action", "login");
		params.put("mobileno", phone);
		params.put("password", password);
		params.put("time", time);
		// The signature is built from time and phone only; the password is not part of it.
		params.put("sign", StrUtils.getSign(time, phone));
		new AsyncHttpClient().post("https://live.example/iumobile/apis/index.php?", params, new SignupSuccessHandler(activity));
	}
}
