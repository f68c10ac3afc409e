/*
 * Applies the room-info reply. It builds the stream URL, enforces the levelbuff restrictions, then
 * either shows the ended cover or starts playback. It fills in the seats, the anchor, the favorite
 * state, and the chat target and user lists. Last, it requests the logged-in user's info with
 * chatLoginHandler as the handler, so the chat connection is always set up after room info has
 * arrived.
 */
package com.milazo.live.act;

import android.view.View;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class RoomInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomInfoHandler(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		JSONObject json = JsonUtils.parseJson(content);
		// The stream address comes from the returned roomnumber with a fixed query added.
		this.activity.videoUrl = ("rtmp://pull.ktvroom.example/stream/" + JsonUtils.getString(json, "roomnumber") + "?live_rtmp_test=on");
		String endTime = JsonUtils.getString(json, "endtime");
		int i = JsonUtils.getInt(json, "levelbuff");
		// levelbuff 1 shows a toast, closes the screen and skips everything after. levelbuff 2
		// disables the send button and carries on. RoomMessageHandler case 13 later recognises
		// that disabled state by the button's text.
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
		// Any non-empty endtime means the show is over: the cover and the over label are shown,
		// the buffer indicator is hidden, and playback is not started.
		if (!endTime.equals("")) {
			this.activity.coverLabel.setText(this.activity.getResources().getString(R.string.video_over));
			this.activity.coverLabel.setVisibility(View.VISIBLE);
			this.activity.bufferIndicator.setVisibility(View.GONE);
			this.activity.coverImage.setVisibility(View.VISIBLE);
		} else {
			this.activity.coverImage.setVisibility(View.GONE);
			this.activity.playVideo();
		}
		String nickname = JsonUtils.getString(json, "nickname");
		String userId = JsonUtils.getString(json, "userid");
		this.activity.giftType = JsonUtils.getInt(json, "showid");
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
		// Only seats 1 to 4 are passed on, as four numbers, then four user ids, then four
		// nicknames.
		this.activity.showSeats(
				sofa1Num, sofa2Num, sofa3Num, sofa4Num,
				sofa1UserId, sofa2UserId, sofa3UserId, sofa4UserId,
				sofa1Nickname, sofa2Nickname, sofa3Nickname, sofa4Nickname);
		this.activity.anchorName = nickname;
		this.activity.anchorId = userId;
		// isfav counts as favorited for any value above 0.
		boolean bool = JsonUtils.getInt(json, "isfav") > 0;
		this.activity.setFavoriteState(bool);
		// The anchor's id and nickname go through findOrAddUser, and the spinner is set to the
		// index it returns.
		int j = KTVActivity.findOrAddUser(this.activity.chatTargetAdapter, userId, nickname);
		this.activity.chatTargetSpinner.setSelection(j);
		this.activity.userListAdapter.add(new KTVActivity.ChatUser(nickname, userId));

		// The user-info request uses the logged-in user's id and token, not the anchor's.
		RequestParams params = new RequestParams();
		params.put("action", "getuserinfo");
		params.put("userid", this.activity.loginUserId);
		params.put("token", this.activity.loginToken);
		this.activity.httpClient.get(
				"https://app.ktvroom.example/iumobile/apis/index.php?",
				params, this.activity.chatLoginHandler);
	}
}
