package com.milazo.live.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.milazo.live.R;

/** Keeps the current index and the indicator spots in step with the page shown. */
final class SlidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final SlideShowView owner;

	SlidePageChangeListener(SlideShowView owner) {
		this.owner = owner;
		onPageSelected(0);
	}

	@Override
	public final void onPageSelected(int position) {
		owner.currentIndex = position;
		for (int i = 0; i < owner.indicatorViews.size(); i++) {
			((ImageView) owner.indicatorViews.get(i)).setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
		}
	}
}
