/*
 * Handles a tab index selection by moving both the tab indicator and the pager to that position.
 */
package com.milazo.live.frag;

import com.milazo.live.view.IndexSelectListener;

final class MineTabListener implements IndexSelectListener {
	final MineFragment fragment;

	MineTabListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onIndexSelected(int position) {
		fragment.tabIndicator.setPosition(position);
		fragment.pager.setCurrentItem(position);
	}

}
