package com.milazo.live.act;

import android.view.View;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class RoomInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomInfoHandler(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		JSONObject localJSONObject = JsonUtils.parseJson(paramString);
		this.activity.videoUrl = ("rtmp://pull.ktvroom.example/stream/" + JsonUtils.getString(localJSONObject, "roomnumber") + "?live_rtmp_test=on");
		String str1 = "vodUrl:" + this.activity.videoUrl;
		String str2 = JsonUtils.getString(localJSONObject, "endtime");
		int i = JsonUtils.getInt(localJSONObject, "levelbuff");
		if (i == 1) {
			this.activity.showToast(this.activity.getResources().getString(R.string.video_private));
			this.activity.finish();
			return;
		} else if (i == 2) {
			this.activity.sendButton
					.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
			this.activity.sendButton.setText(this.activity.getResources().getString(R.string.speech_prohibited));
			this.activity.sendButton.setClickable(false);
		}
		if (!str2.equals("")) {
			this.activity.coverLabel.setText(this.activity.getResources().getString(R.string.video_over));
			this.activity.coverLabel.setVisibility(View.VISIBLE);
			this.activity.bufferIndicator.setVisibility(View.GONE);
			this.activity.coverImage.setVisibility(View.VISIBLE);
		} else {
			this.activity.coverImage.setVisibility(View.GONE);
			this.activity.playVideo();
		}
		String str3 = JsonUtils.getString(localJSONObject, "nickname");
		String str4 = JsonUtils.getString(localJSONObject, "userid");
		this.activity.giftType = JsonUtils.getInt(localJSONObject, "showid");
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
		this.activity.anchorName = str3;
		this.activity.anchorId = str4;
		boolean bool = JsonUtils.getInt(localJSONObject, "isfav") > 0;
		this.activity.setFavoriteState(bool);
		int j = KTVActivity.findOrAddUser(this.activity.chatTargetAdapter, str4, str3);
		this.activity.chatTargetSpinner.setSelection(j);
		this.activity.userListAdapter.add(new KTVActivity.ChatUser(str3, str4));

		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("action", "getuserinfo");
		localRequestParams.put("userid", this.activity.loginUserId);
		localRequestParams.put("token", this.activity.loginToken);
		this.activity.httpClient.get(
				"https://app.ktvroom.example/iumobile/apis/index.php?",
				localRequestParams, this.activity.chatLoginHandler);
	}
}
