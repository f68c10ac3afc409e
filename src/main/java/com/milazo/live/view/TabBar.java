/*
 * Horizontal bar of three equal-width TabButtons (live, message, people) that keeps exactly one
 * tab selected and reports a clicked tab to a TabSelectListener by its index constant. Clicks, and
 * the selectLiveTab and selectMessageTab helpers, all go through onClick, which notifies the
 * listener. setSelected(int) moves the highlight without notifying. The people tab's title shows a
 * running total that setPeopleNum adjusts and setTotalPeopleNum replaces.
 */
package com.milazo.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milazo.live.R;

public class TabBar extends LinearLayout implements View.OnClickListener {
	public final static int BOX_ITEM_LIVE = 0;
	public final static int BOX_ITEM_MESSAGE = 1;
	public final static int BOX_ITEM_PEOPLE = 2;
	public View liveTab;
	public View messageTab;
	public View peopleTab;
	public TabSelectListener tabSelectListener;
	private int totalPeople = 0;
	private View selectedTab;

	public TabBar(Context ctx) {
		this(ctx, null);
	}

	public TabBar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(0xFF323232);
		// Tabs are added in this order, so live is leftmost. Live is created selected, which gives
		// onClick a non-null selectedTab from the start.
		this.liveTab = createTab(R.string.menu_ktv, true);
		this.messageTab = createTab(R.string.menu_main_message, false);
		this.peopleTab = createTab(R.string.menu_main_people, false);
	}

	private View createTab(int titleRes, boolean selected) {
		TabButton tab = new TabButton(getContext(), titleRes);
		tab.setOnClickListener(this);

		// Width 0 with weight 1 splits the bar's width evenly among the three tabs.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		addView(tab, layoutParams);

		if (selected) {
			tab.setSelected(true);
			selectedTab = tab;
		}

		return tab;
	}
	
	public final void selectMessageTab() {
		onClick(messageTab);
	}
	
	public final void selectLiveTab() {
		onClick(liveTab);
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected tab does nothing, so the listener fires only on a real
		// change.
		if (v != selectedTab) {
			selectedTab.setSelected(false);
			selectedTab = v;
			selectedTab.setSelected(true);
			if (tabSelectListener != null) {
				if (v == liveTab) {
					tabSelectListener.onBoxSelected(BOX_ITEM_LIVE);
				} else if (v == messageTab) {
					tabSelectListener.onBoxSelected(BOX_ITEM_MESSAGE);
				} else if (v == peopleTab) {
					tabSelectListener.onBoxSelected(BOX_ITEM_PEOPLE);
				}
			}
		}
	}

	public void setOnTabClickListener(TabSelectListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}

	public void setPeopleNum(int num) {
		// Adds a delta rather than setting a value: from 3, setPeopleNum(2) shows 5, and then
		// setPeopleNum(-1) shows 4.
		totalPeople = totalPeople + num;
		TabButton peopleHost = ((TabButton) peopleTab);
		peopleHost.setTitle(getContext().getString(R.string.menu_main_people)
				+ "(" + totalPeople + ")");
	}

	public void setSelected(int index) {
		selectedTab.setSelected(false);
		// An index outside 0 to 2 keeps the current tab and just re-selects it; no listener is
		// told.
		switch (index) {
		case 0:
			selectedTab = liveTab;
			break;
		case 1:
			selectedTab = messageTab;
			break;
		case 2:
			selectedTab = peopleTab;
			break;
		default:
			break;
		}

		selectedTab.setSelected(true);
	}

	public void setTotalPeopleNum(int num) {
		totalPeople = num;
		TabButton peopleHost = ((TabButton) peopleTab);
		peopleHost.setTitle(getContext().getString(R.string.menu_main_people)
				+ "(" + totalPeople + ")");
	}

	public void setUnreadnum(int unreadnum) {
		TabButton tab = ((TabButton) messageTab);
		tab.setUnreadnum(unreadnum);
	}
}
