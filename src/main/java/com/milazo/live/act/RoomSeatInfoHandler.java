package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomSeatInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomSeatInfoHandler(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		JSONObject localJSONObject = JsonUtils.parseJson(paramString);
		String sofa1Num = JsonUtils.getString(localJSONObject, "sofa1num");
		String sofa2Num = JsonUtils.getString(localJSONObject, "sofa2num");
		String sofa3Num = JsonUtils.getString(localJSONObject, "sofa3num");
		String sofa4Num = JsonUtils.getString(localJSONObject, "sofa4num");
		JsonUtils.getString(localJSONObject, "sofa5num");
		String sofa1UserId = JsonUtils.getString(localJSONObject, "sofa1userid");
		String sofa2UserId = JsonUtils.getString(localJSONObject, "sofa2userid");
		String sofa3UserId = JsonUtils.getString(localJSONObject, "sofa3userid");
		String sofa4UserId = JsonUtils.getString(localJSONObject, "sofa4userid");
		JsonUtils.getString(localJSONObject, "sofa5userid");
		String sofa1Nickname = JsonUtils.getString(localJSONObject, "sofa1nickname");
		String sofa2Nickname = JsonUtils.getString(localJSONObject, "sofa2nickname");
		String sofa3Nickname = JsonUtils.getString(localJSONObject, "sofa3nickname");
		String sofa4Nickname = JsonUtils.getString(localJSONObject, "sofa4nickname");
		JsonUtils.getString(localJSONObject, "sofa5nickname");
		this.activity.showSeats(
				sofa1Num, sofa2Num, sofa3Num, sofa4Num,
				sofa1UserId, sofa2UserId, sofa3UserId, sofa4UserId,
				sofa1Nickname, sofa2Nickname, sofa3Nickname, sofa4Nickname);
	}
}
