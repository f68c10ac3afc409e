/*
 * Keeps the MainFragment's page in step with the view pager and, on each selection, asks the owner
 * to adjust the page height for the new position.
 */
package com.milazo.live.view;

import android.support.v4.view.ViewPager;

import com.milazo.live.frag.MainFragment;

/**
 * Listener for page changes of the view pager.
 */
final class PullPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final PullToRefreshStickyScrollView owner;

	PullPageChangeListener(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * Scroll callbacks are left empty; only selection is acted on.
	 */
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		((MainFragment) owner.indexActivity.tabHost.getFragment("\u76f4\u64ad"))
				.selectPage(position);
		owner.setPageHeightTask(position);
	}
}
