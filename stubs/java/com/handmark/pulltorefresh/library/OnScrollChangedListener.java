/* Stand-in for the Android-PullToRefresh library (see PullToRefreshBase): told when an RLScrollView scrolls. */
package com.handmark.pulltorefresh.library;

public interface OnScrollChangedListener {
	void onScrollChanged();
}
