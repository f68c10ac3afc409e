/*
 * Adds titles to AnchorViewPagerAdapter's view pages. Titles are looked up by position, so the
 * list needs an entry for every page or getPageTitle throws.
 */
package com.milazo.live.adapter;

import com.milazo.live.model.AnchorViewPagerAdapter;

import android.view.View;

import java.util.List;

/** View pages with their titles. */
public class FavorPagerAdapter extends AnchorViewPagerAdapter {
	private final List<String> titles;

	public FavorPagerAdapter(List<View> views, List<String> titles) {
		super(views);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
