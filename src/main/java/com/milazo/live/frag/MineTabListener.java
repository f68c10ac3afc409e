package com.milazo.live.frag;

import com.milazo.live.view.IndexSelectListener;

final class MineTabListener implements IndexSelectListener {
	final MineFragment fragment;

	MineTabListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onIndexSelected(int paramInt) {
		fragment.tabIndicator.setPosition(paramInt);
		fragment.pager.setCurrentItem(paramInt);
	}

}
