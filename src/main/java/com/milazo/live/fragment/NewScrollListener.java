/*
 * Drives NewFragment's paging through its page, pageCount and loading fields.
 */
package com.milazo.live.fragment;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/** A pull reloads the first page; reaching the bottom loads the next page, until the last. */
final class NewScrollListener implements LRecyclerView.LScrollListener {
	final NewFragment fragment;

	NewScrollListener(NewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadData();
	}

	@Override
	public void onBottom() {
		// With pageCount 3, page goes 1, 2, 3 and then stops; a bottom event that comes during a
		// load is ignored.
		if (!fragment.loading && fragment.page < fragment.pageCount) {
			fragment.page++;
			fragment.loadData();
		}
	}

	@Override
	public void onScrollUp() {
	}

	@Override
	public void onScrollDown() {
	}

	@Override
	public void onScrolled(int distanceX, int distanceY) {
	}
}
