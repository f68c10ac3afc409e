/*
 * Reply to the first step of password recovery: the reply's data.sign, the account name and the
 * phone go to ReviseActivity as the extras "sign", "accounts" and "phoneNumber".
 */
package com.milazo.live.act;

import android.content.Intent;

import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** Account, phone and code check out: the second step sets the new password, signed with the reply's sign. */
final class VerifyAccountCallback extends HttpCallback {
	final ForgetPasswordActivity activity;
	private final String phone;
	private final String username;

	VerifyAccountCallback(ForgetPasswordActivity activity, String phone, String username) {
		this.activity = activity;
		this.phone = phone;
		this.username = username;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.startActivity(new Intent(activity, ReviseActivity.class)
				.putExtra("sign", reply.optJSONObject("data").optString("sign"))
				.putExtra("accounts", username)
				.putExtra("phoneNumber", phone));
		// Finishing removes the first step, so Back from ReviseActivity does not return to it.
		activity.finish();
	}
}
