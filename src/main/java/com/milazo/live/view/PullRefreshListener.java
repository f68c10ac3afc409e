package com.milazo.live.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.RLScrollView;

final class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<RLScrollView> {
	final PullToRefreshStickyScrollView owner;

	PullRefreshListener(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}

	/**
	 * A pull down loads the first page in mode 1, a pull up the next page in mode 2.
	 */
	public final void onPullDownToRefresh(PullToRefreshBase<RLScrollView> refreshView) {
		new PageLoadTask(owner, 1).execute();
	}

	public final void onPullUpToRefresh(PullToRefreshBase<RLScrollView> refreshView) {
		new PageLoadTask(owner, 2).execute();
	}
}
