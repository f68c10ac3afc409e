/*
 * Forwards each page selection of a GiftViewPager to KTVActivity.setGiftPage, and the scroll
 * callbacks do nothing. The pager's context must be a KTVActivity, or the cast fails.
 */
package com.milazo.live.view;

import android.support.v4.view.ViewPager;

import com.milazo.live.act.KTVActivity;

final class GiftPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {
	final GiftViewPager pager;

	GiftPageChangeListener(GiftViewPager pager) {
		this.pager = pager;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int i) {
		((KTVActivity) pager.getContext()).setGiftPage(i);
	}
}
