package com.milazo.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milazo.live.model.GiftCatalog;

/** The gift categories as a row of titles; the selected one stands out, a tap shows its page. */
public class GiftTypeIndicatorBar extends LinearLayout {
	final Context context;

	public GiftTypeIndicatorBar(Context context) {
		this(context, null);
	}

	public GiftTypeIndicatorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
	}

	public void refresh() {
		removeAllViews();
		for (String name : GiftCatalog.categoryNames) {
			TextView title = new TextView(context);
			title.setText(name);
			title.setGravity(Gravity.CENTER);
			title.setOnClickListener(new GiftTypeClickListener(this));
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setPage(0);
	}

	public void setPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			title.setSelected(i == page);
			title.setTextColor(i == page ? 0xFFFD62B0 : 0xFFFFFFFF);
		}
	}
}
