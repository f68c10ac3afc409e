/*
 * Turns a page reply into rows of NewFragment's row type, sorted by fragment.sortByLiveTime, and
 * stores the page count that NewScrollListener checks.
 */
package com.milazo.live.fragment;

import com.google.gson.Gson;
import com.milazo.live.bean.LiveRow;
import com.milazo.live.util.http.HttpCallback;

import java.util.List;

import org.json.JSONObject;

/** A page of rooms: {"data":{"list":[...],"pagecount":N}}; page 1 replaces the list, later pages add to it. */
final class NewResponseCallback extends HttpCallback {
	final NewFragment fragment;

	NewResponseCallback(NewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject data = reply.optJSONObject("data");
		List<LiveRow> rows = new Gson().fromJson(data.optJSONArray("list").toString(), fragment.rowType());
		List<LiveRow> sorted = fragment.sortByLiveTime(rows);
		fragment.pageCount = data.optInt("pagecount");
		// Example: with pagecount 3, a pull sets page to 1 and replaces the rows; scrolling to the
		// bottom then appends pages 2 and 3.
		if (fragment.page == 1) {
			fragment.adapter.setData(sorted);
		} else {
			fragment.adapter.addData(sorted);
		}
		// Shares onFailure so that success and failure both clear loading and end the refresh.
		onFailure(null);
	}

	@Override
	public void onFailure(String message) {
		fragment.loading = false;
		fragment.mRecyclerView.refreshComplete();
	}
}
