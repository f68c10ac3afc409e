package com.milazo.live.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.milazo.live.R;
import com.milazo.live.model.GiftAdapter;
import com.milazo.live.model.GiftInfo;

import java.util.Arrays;

/** One page of the gift popup: the gifts of one category in a grid, one of them selected. */
public class NestedGiftPage extends FrameLayout {
	final GiftAdapter giftAdapter;
	int selectedIndex;
	private final GridView grid;

	public NestedGiftPage(Context context, GiftInfo[] gifts) {
		super(context);
		giftAdapter = new GiftAdapter(context);
		giftAdapter.setGifts(Arrays.asList(gifts));
		grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(giftAdapter);
		grid.setOnItemClickListener(new NestedGiftItemClickListener(this));
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public GiftAdapter getGiftAdapter() {
		return giftAdapter;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	void setSelGrid(int index) {
		View cell = grid.getChildAt(index - grid.getFirstVisiblePosition());
		if (cell != null) {
			cell.setBackgroundResource(R.drawable.gift_selector);
		}
	}

	void setUnSelGrid(int index) {
		View cell = grid.getChildAt(index - grid.getFirstVisiblePosition());
		if (cell != null) {
			cell.setBackgroundResource(R.color.transparent);
		}
	}
}
