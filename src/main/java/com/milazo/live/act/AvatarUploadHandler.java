/*
 * Turns the avatar upload's HTTP reply into a toast on ProfileActivity, and hides that activity's
 * progress indicator once the request ends, whatever its outcome.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/** The update_avatar.php reply: a toast either way. */
final class AvatarUploadHandler extends AsyncHttpResponseHandler {
	final ProfileActivity profileActivity;

	AvatarUploadHandler(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public final void onFinish() {
		// onFinish follows both success and failure, so the progress shown for the upload is
		// dismissed either way.
		this.profileActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// A reply judged unsuccessful shows the server's message field in place of the fixed text.
		this.profileActivity.showToast(JsonUtils.isSuccess(json) ? "头像已更新" : JsonUtils.getString(json, "message"));
	}
}
