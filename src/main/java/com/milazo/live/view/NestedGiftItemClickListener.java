/*
 * Keeps a single selected gift in a NestedGiftPage: every grid cell is cleared first, then the
 * clicked index is stored, passed to the adapter and highlighted.
 */
package com.milazo.live.view;

import android.view.View;
import android.widget.AdapterView;

final class NestedGiftItemClickListener implements
		AdapterView.OnItemClickListener {
	final NestedGiftPage page;

	NestedGiftItemClickListener(NestedGiftPage page) {
		this.page = page;
	}

	public final void onItemClick(AdapterView<?> view, View target,
			int index, long id) {
		for (int i = 0; i < this.page.giftAdapter.getCount(); ++i) {
			this.page.setUnSelGrid(i);
		}

		this.page.selectedIndex = index;
		this.page.giftAdapter.setSelectedPosition(this.page.selectedIndex);
		this.page.setSelGrid(this.page.selectedIndex);
	}
}
