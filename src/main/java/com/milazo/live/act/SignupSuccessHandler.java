/*
 * Stores a login reply in UserSession and closes the activity. A reply whose status is not 1 shows
 * a login-failed toast instead. Any Activity can be used.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.widget.Toast;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class SignupSuccessHandler extends AsyncHttpResponseHandler {
	final Activity signupActivity;

	SignupSuccessHandler(Activity signupActivity) {
		this.signupActivity = signupActivity;
	}

	@Override
	public final void onFinish() {
		// Progress is hidden only when the activity is an AbsActivity.
		if (this.signupActivity instanceof AbsActivity) {
			((AbsActivity) this.signupActivity).hideProgress();
		}
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.getInt(json, "status") == 1) {
			JSONObject data = JsonUtils.getJsonObject(json, "data");
			// The token is read from the top level of the reply, not from data.
			String token = JsonUtils.getString(json, "token");
			// The values go into UserSession in this fixed order; richlevel is the only int, the
			// rest are strings.
			UserSession.saveSession(this.signupActivity.getApplicationContext(),
					JsonUtils.getString(data, "userid"),
					JsonUtils.getString(data, "nickname"), token,
					JsonUtils.getString(data, "usernumber"),
					JsonUtils.getString(data, "totalcost"),
					JsonUtils.getString(data, "balance"),
					JsonUtils.getString(data, "gender"),
					JsonUtils.getString(data, "viplevel"),
					JsonUtils.getString(data, "birthday"),
					JsonUtils.getInt(data, "richlevel"),
					JsonUtils.getString(data, "nextlevel"));
			// The activity finishes only after the session is saved, so the next screen can read
			// it.
			this.signupActivity.finish();
			return;
		}
		// Every status other than 1 takes this path.
		Toast.makeText(this.signupActivity, R.string.login_failed, Toast.LENGTH_SHORT).show();
	}
}
