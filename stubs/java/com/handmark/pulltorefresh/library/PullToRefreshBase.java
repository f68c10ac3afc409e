/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry serves: the members
 * this app calls. A vertical pull past PULL_THRESHOLD_DP while the content is at its start (or end) refreshes and
 * calls the OnRefreshListener2 with the direction; setRefreshing starts a refresh from the start by code.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int PULL_THRESHOLD_DP = 60;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	protected T mRefreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private Mode pullDirection;
	private float downY;
	private OnRefreshListener2<T> refreshListener;
	private OnPullEventListener<T> pullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, (AttributeSet) null);
		this.mode = mode;
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Children given in a layout go into the refreshable view, as its content. */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof android.view.ViewGroup && child != mRefreshableView) {
			((android.view.ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		this.pullEventListener = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/** Refreshes from the start as if pulled, calling the listener. */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			pullDirection = Mode.PULL_FROM_START;
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		setState(State.RESET);
	}

	private void setState(State newState) {
		state = newState;
		if (pullEventListener != null && pullDirection != null) {
			pullEventListener.onPullEvent(this, state, pullDirection);
		}
		if (isRefreshing() && refreshListener != null) {
			if (pullDirection == Mode.PULL_FROM_END) {
				refreshListener.onPullUpToRefresh(this);
			} else {
				refreshListener.onPullDownToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return false;
		}
		float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (dy > slop && mode.permitsPullFromStart() && isReadyForPullStart()) {
				pullDirection = Mode.PULL_FROM_START;
			} else if (-dy > slop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				pullDirection = Mode.PULL_FROM_END;
			}
			return pullDirection != null;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullDirection == null || isRefreshing()) {
			return false;
		}
		float distance = Math.abs(event.getY() - downY);
		boolean farEnough = distance >= PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			State pulled = farEnough ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			if (pulled != state) {
				setState(pulled);
			}
			return true;
		case MotionEvent.ACTION_UP:
			setState(farEnough ? State.REFRESHING : State.RESET);
			return true;
		case MotionEvent.ACTION_CANCEL:
			setState(State.RESET);
			return true;
		default:
			return true;
		}
	}
}
