/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a RecyclerView with
 * pull-to-refresh (setRefreshing(true) calls onRefresh), a callback when the last row scrolls into view (onBottom)
 * and an empty view shown while the adapter has no rows.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub has no touch handling, so no pull gesture starts a refresh as it does in the library;
 * only setRefreshing(true) calls onRefresh.
 */
public class LRecyclerView extends RecyclerView {
	public interface LScrollListener {
		void onRefresh();

		void onScrollUp();

		void onScrollDown();

		void onBottom();

		void onScrolled(int distanceX, int distanceY);
	}

	private LScrollListener listener;
	private View emptyView;
	private boolean refreshing;
	private int arrowImageRes;
	private int refreshProgressStyle;

	private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			showEmptyView();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			showEmptyView();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			showEmptyView();
		}
	};

	public LRecyclerView(Context context) {
		this(context, null);
	}

	public LRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (listener == null) {
					return;
				}
				listener.onScrolled(dx, dy);
				if (dy > 0) {
					listener.onScrollUp();
				} else if (dy < 0) {
					listener.onScrollDown();
				}
				LayoutManager manager = getLayoutManager();
				if (dy > 0 && manager instanceof LinearLayoutManager && getAdapter() != null
						&& ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
					listener.onBottom();
				}
			}
		});
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (getAdapter() != null) {
			getAdapter().unregisterAdapterDataObserver(emptyObserver);
		}
		super.setAdapter(adapter);
		adapter.registerAdapterDataObserver(emptyObserver);
		showEmptyView();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		showEmptyView();
	}

	private void showEmptyView() {
		if (emptyView != null && getAdapter() != null) {
			boolean empty = getAdapter().getItemCount() == 0;
			emptyView.setVisibility(empty ? VISIBLE : GONE);
			setVisibility(empty ? GONE : VISIBLE);
		}
	}

	public void setLScrollListener(LScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * This setter and setArrowImageView only store their value, which nothing here reads, whereas
	 * the library uses both to draw its refresh header.
	 */
	public void setRefreshProgressStyle(int style) {
		this.refreshProgressStyle = style;
	}

	public void setArrowImageView(int resId) {
		this.arrowImageRes = resId;
	}

	/** true starts a refresh (the listener's onRefresh runs); false ends it. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (refreshing && listener != null) {
			listener.onRefresh();
		}
	}

	public void refreshComplete() {
		refreshing = false;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
}
