/*
 * Keeps the mine fragment's tab indicator in step with the pager. Each page selection moves the
 * indicator to that position, and the scroll callbacks are left empty.
 */
package com.milazo.live.frag;

import android.support.v4.view.ViewPager;

final class MinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MineFragment fragment;

	MinePageChangeListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.tabIndicator.setPosition(position);
	}

}
