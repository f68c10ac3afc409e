/*
 * Only a pull acts: it reloads the whole followed list, which is not paged, so reaching the bottom
 * and scrolling do nothing.
 */
package com.milazo.live.fragment;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/** A pull reloads the followed rooms. */
final class FavorScrollListener implements LRecyclerView.LScrollListener {
	final FavorFragment fragment;

	FavorScrollListener(FavorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData();
	}

	@Override
	public void onBottom() {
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
