/*
 * Handles ranking list replies for RankingFragment. On a successful reply it reads the "action"
 * field and the "response" list, and rebuilds the matching adapter from them. onFinish ends the
 * list view's refreshing state whether or not the request succeeded.
 */
package com.milazo.live.frag;

import com.milazo.live.model.CostRankItem;
import com.milazo.live.model.PointRankItem;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

final class RankingResponseHandler extends AsyncHttpResponseHandler {
	final RankingFragment fragment;

	RankingResponseHandler(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
		fragment.listView.setRefreshComplete();
	}

	@Override
	public final void onSuccess(String content) {
		JSONObject json = JsonUtils.parseJson(content);
		if (JsonUtils.isSuccess(json)) {
			String action = JsonUtils.getString(json, "action");
			List<JSONObject> jsons = JsonUtils.getJsonList(json, "response");
			// Each list is cleared before it is refilled, so a refresh replaces rows rather than
			// appending them. Any action other than showerlist or richerlist, including a missing
			// one, fills the gift adapter.
			if ("showerlist".equals(action)) {
				fragment.showerAdapter.clear();
				for (JSONObject j : jsons)
					fragment.showerAdapter.add(new PointRankItem(j));
				fragment.showerAdapter.notifyDataSetChanged();
			} else if ("richerlist".equals(action)) {
				fragment.richerAdapter.clear();
				for (JSONObject j : jsons)
					fragment.richerAdapter.add(new CostRankItem(j));
				fragment.richerAdapter.notifyDataSetChanged();
			} else {
				fragment.giftAdapter.clear();
				for (JSONObject j : jsons)
					fragment.giftAdapter.add(new PointRankItem(j));
				fragment.giftAdapter.notifyDataSetChanged();
			}
		}
	}

}
