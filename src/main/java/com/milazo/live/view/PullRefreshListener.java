package com.milazo.live.view;

import android.widget.ScrollView;

final class PullRefreshListener implements
		com.handmark.pulltorefresh.library.i<ScrollView> {
	final PullToRefreshStickyScrollView owner;

	PullRefreshListener(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}

	/**
	 * a() loads the first page in mode 1. b() loads the next page in mode 2.
	 */
	public final void a() {
		new PageLoadTask(owner, 1).execute();
	}

	public final void b() {
		new PageLoadTask(owner, 2).execute();
	}
}
