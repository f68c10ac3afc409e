package com.milazo.live.act;

import com.google.gson.reflect.TypeToken;
import com.milazo.live.bean.MyfavouriteBean;
import com.milazo.live.util.http.HttpCallback;

import java.util.List;

import org.json.JSONObject;

/** The favourite and the followed rooms from one service/attention reply: {"data":{"favor":[...],"attention":[...]}}. */
final class FavorActivityCallback extends HttpCallback {
	final FavorActivity activity;

	FavorActivityCallback(FavorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject data = reply.optJSONObject("data");
		activity.favorItems = activity.gson.fromJson(data.optJSONArray("favor").toString(), new TypeToken<List<MyfavouriteBean>>() {}.getType());
		activity.attentionItems = activity.gson.fromJson(data.optJSONArray("attention").toString(), new TypeToken<List<MyfavouriteBean>>() {}.getType());
		activity.favorAdapter.setData(activity.favorItems);
		activity.attentionAdapter.setData(activity.attentionItems);
	}
}
