package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RoomAnchorInfoHandler extends AsyncHttpResponseHandler {
	final KTVActivity activity;

	RoomAnchorInfoHandler(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		JsonUtils.parseJson(paramString);
		this.activity.playVideo();
	}
}
