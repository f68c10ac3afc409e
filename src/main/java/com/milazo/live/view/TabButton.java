/*
 * Tab cell stacking three children in a FrameLayout: a centred title, a bottom indicator bar shown
 * only while selected, and a top-right unread badge hidden while the count is zero. setSelected
 * swaps the title colour and the indicator's visibility.
 */
package com.milazo.live.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;

import im.apollox.web.DisplayHelper;

public class TabButton extends FrameLayout {
	private View indicator;
	private TextView titleView;
	private TextView unreadView;

	/**
	 * This constructor adds no children, so setSelected, setTitle and setUnreadnum need an
	 * instance built with a title resource.
	 */
	public TabButton(Context ctx) {
		super(ctx);
	}

	public TabButton(Context ctx, int titleRes) {
		super(ctx);

		titleView = new TextView(ctx);
		titleView.setTextSize(14.0f);
		titleView.setText(titleRes);
		titleView.setTextColor(Color.WHITE);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		addView(titleView, layoutParams);

		indicator = new ImageView(ctx);
		indicator.setBackgroundColor(0xFFFD62B0);
		// INVISIBLE rather than GONE keeps the bar's space, so selecting a tab does not shift the
		// layout.
		indicator.setVisibility(INVISIBLE);
		layoutParams = new LayoutParams(DisplayHelper.toPixels(40),
				DisplayHelper.toPixels(6));
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(indicator, layoutParams);

		unreadView = new TextView(ctx);
		unreadView.setTextSize(10.0f);
		unreadView.setText("0");
		unreadView.setTextColor(Color.WHITE);
		unreadView.setGravity(Gravity.CENTER);
		unreadView.setBackgroundResource(R.drawable.avatar_number_bg);
		layoutParams = new LayoutParams(DisplayHelper.toPixels(20),
				DisplayHelper.toPixels(20));
		// The right and top margins keep the badge inset from the tab's corner.
		layoutParams.setMargins(0, DisplayHelper.toPixels(2),
				DisplayHelper.toPixels(15), 0);
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		unreadView.setVisibility(View.GONE);
		addView(unreadView, layoutParams);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			titleView.setTextColor(0xFFFD62B0);
			indicator.setVisibility(VISIBLE);
		} else {
			titleView.setTextColor(Color.WHITE);
			indicator.setVisibility(INVISIBLE);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setUnreadnum(int unreadnum) {
		// A zero count resets the text and hides the badge with GONE; any other value, negative
		// included, is shown as is.
		if (unreadnum == 0) {
			unreadView.setText("0");
			unreadView.setVisibility(View.GONE);
		} else {
			unreadView.setText(String.valueOf(unreadnum));
			unreadView.setVisibility(View.VISIBLE);
		}
	}
}
