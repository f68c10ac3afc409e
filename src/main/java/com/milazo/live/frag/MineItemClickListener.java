/*
 * Handles a tap on a list row in the mine fragment. The row is a string map; its fields are saved
 * to a HistoryStore as an AnalyticsEvent, and then KTVActivity is started with the row's room
 * number as an extra.
 */
package com.milazo.live.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.act.KTVActivity;
import com.milazo.live.history.AnalyticsEvent;
import com.milazo.live.history.HistoryStore;

import java.util.Map;

final class MineItemClickListener implements AdapterView.OnItemClickListener {
	final MineFragment fragment;

	MineItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
		HistoryStore store = new HistoryStore(fragment.getActivity());
		store.save(new AnalyticsEvent(item.get("showcover"), item.get("nickname"), item.get("starlevel"), item.get("viewernum"), item.get("playedtime"),
				item.get("roomnumber")));
		// The store is closed right after the single save and before the activity starts.
		store.close();
		Intent intent = new Intent(fragment.getActivity(), KTVActivity.class);
		intent.putExtra("roomnumber", item.get("roomnumber"));
		fragment.getActivity().startActivity(intent);
	}

}
