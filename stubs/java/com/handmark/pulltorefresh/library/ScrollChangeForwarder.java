/* Stand-in for the Android-PullToRefresh library (see PullToRefreshBase): hands each scroll of the inner view to the owner's b(scrollY). */
package com.handmark.pulltorefresh.library;

final class ScrollChangeForwarder implements OnScrollChangedListener {
	private final PullToRefreshExScrollView owner;
	private final RLScrollView scrollView;

	ScrollChangeForwarder(PullToRefreshExScrollView owner, RLScrollView scrollView) {
		this.owner = owner;
		this.scrollView = scrollView;
	}

	@Override
	public void onScrollChanged() {
		owner.b(scrollView.getScrollY());
	}
}
