/*
 * Fills UserActivity's profile view from the user-info reply. It shows the nickname, the zodiac
 * sign from the birthday, a gender icon and the follow state, then redraws the follow button.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class UserInfoHandler extends AsyncHttpResponseHandler {
	final UserActivity userActivity;

	UserInfoHandler(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.isSuccess(json)) {
			JSONObject info = JsonUtils.getJsonObject(json, "info");
			JsonUtils.getString(info, "avatar");
			String nickname = JsonUtils.getString(info, "nickname");
			String gender = JsonUtils.getString(info, "gender");
			String birthday = JsonUtils.getString(info, "birthday");
			// An empty birthday skips the zodiac, leaving idView unchanged.
			if (!birthday.equals("")) {
				// birthday is "yyyy-MM-dd"; month is passed zero-based
				String[] parts = birthday.split("-");
				// For "yyyy-03-21" the parts give month index 2, because the month is passed
				// zero-based, and day 21.
				String constellation = StringUtils.getZodiac(Integer.parseInt(parts[1]) - 1,
						Integer.parseInt(parts[2]));
				this.userActivity.idView.setText(constellation);
			}
			// Any focus value other than 1 means not followed.
			this.userActivity.followed = JsonUtils.getInt(info, "focus") == 1;
			this.userActivity.nicknameView.setText(nickname);
			// Gender "0" selects the male icon; any other value, including an empty one, selects
			// the female icon.
			this.userActivity.levelIcon.setImageResource("0".equals(gender) ? R.drawable.icon_male : R.drawable.icon_female);
			// Called after followed is set, so the button matches the reply.
			UserActivity.updateFollowButton(this.userActivity);
		}
	}
}
