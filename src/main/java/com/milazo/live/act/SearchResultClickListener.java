/*
 * Opens the tapped search-result room. It first records the room in the local history store, then
 * starts KTVActivity with the room number and a flag for mobile broadcasts.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.history.AnalyticsEvent;
import com.milazo.live.history.HistoryStore;
import com.milazo.live.model.RoomItem;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity searchActivity;

	SearchResultClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		RoomItem room = (RoomItem) parent
				.getItemAtPosition(position);
		// A new store is opened for each tap and closed after the single save.
		HistoryStore historyStore = new HistoryStore(this.searchActivity.context);
		// The history entry copies cover, nickname, star level, viewer count, played time and room
		// number in that order.
		historyStore.save(new AnalyticsEvent(room.cover, room.nickname,
				room.starLevel, room.viewerCount, room.playedTime, room.roomNumber));
		historyStore.close();
		Intent intent = new Intent(this.searchActivity.context, KTVActivity.class);
		intent.putExtra("roomnumber", room.roomNumber);
		// category "1000" marks a room broadcast from a phone
		if (room.categoryId.equals("1000"))
			intent.putExtra("ismobilelive", true);
		else
			intent.putExtra("ismobilelive", false);
		// Started through the activity's context, so it is the current screen that launches the
		// room.
		this.searchActivity.context.startActivity(intent);
	}
}
