package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomUsersHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomUsersHandler(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		JSONObject localJSONObject = JsonUtils.parseJson(paramString);
		JsonUtils.getInt(localJSONObject, "adminnum");
		int j = JsonUtils.getInt(localJSONObject, "usernum");
		if (j == 0)
			return;

		for (JSONObject localObject : JsonUtils.getJsonList(localJSONObject, "user")) {
			String str = String.format("addPeople('%s','%s','%s','%s','%s','%s')", jsString(JsonUtils.getString(localObject, "usernumber")),
					jsString(JsonUtils.getString(localObject, "userid")),
					jsString(JsonUtils.getString(localObject, "nickname")), "0",
					jsString(JsonUtils.getString(localObject, "viplevel")),
					jsString(String.valueOf(JsonUtils.getInt(localObject, "richlevel"))));

			this.activity.chatWebView.loadUrl("javascript:" + str);
			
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
