/*
 * Fills both FavorActivity lists from one HTTP reply. Each JSON array is turned into a
 * MyfavouriteBean list with the activity's Gson, stored on the activity and then handed to the
 * matching adapter.
 */
package com.milazo.live.act;

import com.google.gson.reflect.TypeToken;
import com.milazo.live.bean.MyfavouriteBean;
import com.milazo.live.util.http.HttpCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * The followed and the favourite rooms from one service/attention reply: {"data":{"favor":[...],"attention":[...]}}.
 * The first tab (R.string.favor, 关注) shows the followed rooms ("attention"), the second (收藏) the favourites ("favor").
 */
final class FavorActivityCallback extends HttpCallback {
	final FavorActivity activity;

	FavorActivityCallback(FavorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// optJSONObject and optJSONArray return null for a missing key, so a reply lacking data or
		// either array makes the calls below throw a NullPointerException.
		JSONObject data = reply.optJSONObject("data");
		activity.favorItems = activity.gson.fromJson(data.optJSONArray("attention").toString(), new TypeToken<List<MyfavouriteBean>>() {}.getType());
		activity.attentionItems = activity.gson.fromJson(data.optJSONArray("favor").toString(), new TypeToken<List<MyfavouriteBean>>() {}.getType());
		// The fields are assigned first, so the activity's lists and what the adapters show are
		// the same objects.
		activity.favorAdapter.setData(activity.favorItems);
		activity.attentionAdapter.setData(activity.attentionItems);
	}
}
