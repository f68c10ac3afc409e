/*
 * Same forwarding as PullIndexCallback: the index becomes the selected page of the MainFragment
 * registered under the escaped tag.
 */
package com.milazo.live.view;

import com.milazo.live.frag.MainFragment;

final class PullIndexCallbackB implements
		IndexSelectListener {
	final PullToRefreshStickyScrollView owner;

	PullIndexCallbackB(PullToRefreshStickyScrollView owner) {
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int page) {
		((MainFragment) owner.indexActivity.tabHost.getFragment("\u76f4\u64ad"))
				.selectPage(page);
	}
}
