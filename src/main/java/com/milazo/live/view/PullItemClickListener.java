/*
 * Opens a live room from a grid click: it records the clicked RoomItem in the history store, then
 * starts KTVActivity with the room number and a mobile-live flag.
 */
package com.milazo.live.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.act.KTVActivity;
import com.milazo.live.history.AnalyticsEvent;
import com.milazo.live.history.HistoryStore;
import com.milazo.live.model.RoomItem;

final class PullItemClickListener implements
		AdapterView.OnItemClickListener {
	final PullToRefreshStickyScrollView owner;

	PullItemClickListener(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView<?> view, View target, int index,
			long id) {
		RoomItem item = (RoomItem) view.getItemAtPosition(index);
		// The store is opened and closed around each single save.
		HistoryStore history = new HistoryStore(owner.indexActivity);
		history.save(new AnalyticsEvent(item.cover, item.nickname,
				item.starLevel, item.viewerCount, item.playedTime, item.roomNumber));
		history.close();

		Intent intent = new Intent(owner.indexActivity, KTVActivity.class);
		intent.putExtra("roomnumber", item.roomNumber);

		// A category of "1000" marks a mobile live room.
		if (item.categoryId.equals("1000")) {
			// Both branches set the extra, so KTVActivity always receives an explicit value.
			intent.putExtra("ismobilelive", true);
		} else {
			intent.putExtra("ismobilelive", false);
		}

		owner.indexActivity.startActivity(intent);
	}
}
