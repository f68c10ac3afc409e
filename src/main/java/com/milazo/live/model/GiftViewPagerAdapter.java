/*
 * Pages a fixed list of ready-made views in a ViewPager. A view is attached when its page is
 * created and detached when the page is destroyed, with each view used as its own page key.
 */
package com.milazo.live.model;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

	List<View> views;
	public GiftViewPagerAdapter(List<View> views){
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		viewPager.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager viewPager = (ViewPager) container;
		// The same view object is returned so that the identity check in isViewFromObject matches
		// it to this page.
		viewPager.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
