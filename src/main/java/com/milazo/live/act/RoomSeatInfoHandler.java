/*
 * Reads the seat occupancy reply and hands the number, user id and nickname of each of the first
 * four seats to the activity for display.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomSeatInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomSeatInfoHandler(KTVActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the success callback is overridden, so a failed request never reaches showSeats.
	 */
	@Override
	public void onSuccess(String content) {
		JSONObject json = JsonUtils.parseJson(content);
		String sofa1Num = JsonUtils.getString(json, "sofa1num");
		String sofa2Num = JsonUtils.getString(json, "sofa2num");
		String sofa3Num = JsonUtils.getString(json, "sofa3num");
		String sofa4Num = JsonUtils.getString(json, "sofa4num");
		JsonUtils.getString(json, "sofa5num");
		String sofa1UserId = JsonUtils.getString(json, "sofa1userid");
		String sofa2UserId = JsonUtils.getString(json, "sofa2userid");
		String sofa3UserId = JsonUtils.getString(json, "sofa3userid");
		String sofa4UserId = JsonUtils.getString(json, "sofa4userid");
		JsonUtils.getString(json, "sofa5userid");
		String sofa1Nickname = JsonUtils.getString(json, "sofa1nickname");
		String sofa2Nickname = JsonUtils.getString(json, "sofa2nickname");
		String sofa3Nickname = JsonUtils.getString(json, "sofa3nickname");
		String sofa4Nickname = JsonUtils.getString(json, "sofa4nickname");
		JsonUtils.getString(json, "sofa5nickname");
		// showSeats takes the values grouped by field: all four numbers, then the four user ids,
		// then the four nicknames. Keep this order if either side changes.
		this.activity.showSeats(
				sofa1Num, sofa2Num, sofa3Num, sofa4Num,
				sofa1UserId, sofa2UserId, sofa3UserId, sofa4UserId,
				sofa1Nickname, sofa2Nickname, sofa3Nickname, sofa4Nickname);
	}
}
