/*
 * Replaces FavorFragment's rows with the followed rooms, then ends the refresh; a failure ends it
 * too.
 */
package com.milazo.live.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milazo.live.bean.MyfavouriteBean;
import com.milazo.live.util.http.HttpCallback;

import java.util.List;

import org.json.JSONObject;

/** The followed rooms: {"data":{"attention":[...]}}. */
final class FavorResponseCallback extends HttpCallback {
	final FavorFragment fragment;

	FavorResponseCallback(FavorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The TypeToken carries the List<MyfavouriteBean> element type, which Gson cannot read
		// from List.class alone.
		List<MyfavouriteBean> rows = new Gson().fromJson(reply.optJSONObject("data").optJSONArray("attention").toString(),
				new TypeToken<List<MyfavouriteBean>>() {}.getType());
		fragment.adapter.setData(rows);
		// Reuses onFailure so that both outcomes end the refresh the same way.
		onFailure(null);
	}

	@Override
	public void onFailure(String message) {
		fragment.mRecyclerView.refreshComplete();
	}
}
