/*
 * Keeps the tab icons in step with the pager by rewriting every tab's icon on each page change.
 */
package com.milazo.live.act;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.milazo.live.R;

/** Shows the selected icon on the chosen tab and the normal icon on the others. */
final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.tabs.getTabCount(); i++) {
			// Every tab needs a custom view containing tab_icon, and both icon arrays need
			// getTabCount() entries. For example, selecting page 1 of 3 gives normal, selected,
			// normal.
			ImageView icon = (ImageView) activity.tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
			icon.setImageResource(i == position ? activity.selectedIcons[i] : activity.normalIcons[i]);
		}
	}
}
