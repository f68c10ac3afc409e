package com.milazo.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.milazo.live.model.GiftCatalog;
import com.milazo.live.model.GiftInfo;
import com.milazo.live.model.GiftViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The gift popup's pages, one NestedGiftPage per gift category of the GiftCatalog. */
public class GiftViewPager extends ViewPager {
	public final List<View> pages = new ArrayList<View>();

	public GiftViewPager(Context context) {
		super(context);
	}

	public GiftViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapterData() {
		pages.clear();
		for (GiftInfo[] group : GiftCatalog.giftGroups) {
			pages.add(new NestedGiftPage(getContext(), group));
		}
		setAdapter(new GiftViewPagerAdapter(pages));
		setOnPageChangeListener(new GiftPageChangeListener(this));
	}

	public void setPage(int page) {
		if (page != getCurrentItem()) {
			setCurrentItem(page);
		}
	}
}
