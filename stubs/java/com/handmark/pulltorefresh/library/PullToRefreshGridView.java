/*
 * Stand-in for the Android-PullToRefresh library's grid (see PullToRefreshBase): a GridView that refreshes when
 * pulled at its first or last row.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		grid.setId(R.id.gridview);
		return grid;
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = mRefreshableView.getChildAt(0);
		return mRefreshableView.getCount() == 0
				|| mRefreshableView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = mRefreshableView.getCount();
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		return count == 0
				|| mRefreshableView.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= mRefreshableView.getHeight();
	}
}
