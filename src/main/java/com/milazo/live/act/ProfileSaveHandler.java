/*
 * Hides ProfileActivity's progress when the save request ends, then acts on the parsed reply. On
 * success, the activity's own nickname and birthday fields are stored; on failure, the server's
 * message is shown and the screen stays open.
 */
package com.milazo.live.act;

import android.content.Context;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/** The action=full reply: on success the new nickname and birthday go into the session and the screen closes. */
final class ProfileSaveHandler extends AsyncHttpResponseHandler {
	final ProfileActivity profileActivity;

	ProfileSaveHandler(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public final void onFinish() {
		this.profileActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.isSuccess(json)) {
			// commit() writes synchronously before finish(). The values stored are the activity's
			// fields, not anything the server echoes back.
			this.profileActivity.getApplicationContext().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).edit()
					.putString("nickname", this.profileActivity.nickname)
					.putString("birthday", this.profileActivity.birthday)
					.commit();
			this.profileActivity.showToast("资料已保存");
			this.profileActivity.finish();
		} else {
			this.profileActivity.showToast(JsonUtils.getString(json, "message"));
		}
	}
}
