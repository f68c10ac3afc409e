/*
 * Pull-to-refresh listener for SearchActivity's grid: pulling up loads the next page of results,
 * and pull-down does nothing because the grid only enables pulling from the end.
 */
package com.milazo.live.act;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.milazo.live.R;

final class SearchRefreshListener
	implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final SearchActivity activity;

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
	}

	// Loads the next page, or stops the refresh animation on the last page.
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (activity.currentPage >= activity.totalPages) {
			activity.showToast(activity.resources.getString(R.string.search_last_page));
			activity.refreshGrid.postDelayed(new SearchRefreshStopTask(this), 300L);
		} else {
			// Example: on page 2 of 3 this requests page 3, and the next pull finds 3 >= 3 and
			// shows the last-page toast.
			activity.currentPage = 1 + activity.currentPage;
			activity.searchRooms(activity.searchInput.getText().toString().trim(), activity.currentPage, activity.pageSize);
		}
	}

	SearchRefreshListener(SearchActivity searchactivity) {
		activity = searchactivity;
	}
}
