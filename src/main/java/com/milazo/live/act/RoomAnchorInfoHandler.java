/*
 * When the request succeeds, parses the reply, discards the result, and starts playback through
 * the activity's playVideo.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RoomAnchorInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomAnchorInfoHandler(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		JsonUtils.parseJson(content);
		this.activity.playVideo();
	}
}
