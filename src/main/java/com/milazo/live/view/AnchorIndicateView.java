package com.milazo.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.apollox.web.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of titles with one selected; a tap on a title reports its index.
 */
public class AnchorIndicateView extends LinearLayout {
	public interface OnAnchorViewClickListener {
		void onClick(View view, int position);
	}

	HorizontalScrollView tabScrollView;
	List<String> titles = new ArrayList<String>();
	IndexSelectListener indexListener;
	private final LinearLayout strip;
	private int position;

	public AnchorIndicateView(Context context) {
		this(context, null);
	}

	public AnchorIndicateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabScrollView = new HorizontalScrollView(context);
		tabScrollView.setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		strip.setOrientation(HORIZONTAL);
		tabScrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(tabScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setNames(List<String> names) {
		titles = new ArrayList<String>(names);
		strip.removeAllViews();
		for (String name : titles) {
			TextView title = new TextView(getContext());
			title.setText(name);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setPadding(DisplayHelper.toPixels(16), 0, DisplayHelper.toPixels(16), 0);
			title.setOnClickListener(new AnchorIndicatorClickListener(this));
			strip.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setPosition(Math.min(position, Math.max(titles.size() - 1, 0)));
	}

	/** Marks the title at this index as selected and scrolls it into view. */
	public void setPosition(int index) {
		position = index;
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView title = (TextView) strip.getChildAt(i);
			title.setSelected(i == index);
			title.setTextColor(i == index ? 0xFFFD62B0 : 0xFF323232);
		}
		View selected = strip.getChildAt(index);
		if (selected != null) {
			tabScrollView.smoothScrollTo(Math.max(0, selected.getLeft() - DisplayHelper.toPixels(40)), 0);
		}
	}

	public void setOnAnchorViewClickListener(final OnAnchorViewClickListener listener) {
		indexListener = new IndexSelectListener() {
			@Override
			public void onIndexSelected(int index) {
				listener.onClick(strip.getChildAt(index), index);
			}
		};
	}

	public void setOnAnchorViewClickListener(IndexSelectListener listener) {
		indexListener = listener;
	}
}
