/*
 * Keeps a reference to its owning PullToRefreshStickyScrollView and declares no methods of its
 * own.
 */
package com.milazo.live.view;

import android.widget.ScrollView;

final class PullScrollListenerA implements
		com.handmark.pulltorefresh.library.g<ScrollView> {
	final PullToRefreshStickyScrollView owner;

	PullScrollListenerA(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}
}
