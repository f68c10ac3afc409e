/*
 * Handles the follow/unfollow reply for UserActivity by flipping its followed flag and redrawing
 * the button.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class FocusToggleHandler extends AsyncHttpResponseHandler {
	final UserActivity userActivity;

	FocusToggleHandler(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.isSuccess(json)) {
			// The flag is flipped only on a success reply, so a failed request leaves it matching
			// the server.
			this.userActivity.followed = !this.userActivity.followed;
			UserActivity.updateFollowButton(this.userActivity);
		}
	}
}
