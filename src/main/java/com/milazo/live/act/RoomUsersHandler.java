/*
 * Adds each user in the reply to the chat web view through one addPeople script call per user,
 * then sets the tab bar's people count.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomUsersHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomUsersHandler(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		JSONObject json = JsonUtils.parseJson(content);
		JsonUtils.getInt(json, "adminnum");
		int j = JsonUtils.getInt(json, "usernum");
		// A count of 0 returns before the tab bar is touched. Otherwise the count shown is
		// usernum, not the length of the user list.
		if (j == 0)
			return;

		for (JSONObject user : JsonUtils.getJsonList(json, "user")) {
			// Every argument except the literal 0 passes through jsString before it goes between
			// single quotes.
			String script = String.format("addPeople('%s','%s','%s','%s','%s','%s')", jsString(JsonUtils.getString(user, "usernumber")),
					jsString(JsonUtils.getString(user, "userid")),
					jsString(JsonUtils.getString(user, "nickname")), "0",
					jsString(JsonUtils.getString(user, "viplevel")),
					jsString(String.valueOf(JsonUtils.getInt(user, "richlevel"))));

			this.activity.chatWebView.loadUrl("javascript:" + script);
			
		}
		this.activity.tabBar.setTotalPeopleNum(j);
	}

	private static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}
}
