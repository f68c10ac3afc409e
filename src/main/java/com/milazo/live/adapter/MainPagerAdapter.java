/*
 * Fragment pages for a ViewPager: the page count is the fragment list's size, and each title comes
 * from the same position in the titles list, so the two lists must line up.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Fragment pages with their titles. */
public class MainPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;
	private final List<String> titles;

	public MainPagerAdapter(Context context, FragmentManager manager, List<Fragment> fragments, List<String> titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	/**
	 * FragmentPagerAdapter asks for an item only when that page's fragment is not already in the
	 * manager.
	 */
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
