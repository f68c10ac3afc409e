/*
 * Runnable that animates a PTRListView scroll by re-posting itself to a Handler every 16 ms until
 * it reaches its end position or stop is called.
 */
package com.milazo.live.view;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimator implements Runnable {
	private final int start;
	private final int target;
	private final Handler handler;
	private final Interpolator interpolator;
	private boolean running;
	private long startTime;
	private int lastPosition;
	final PTRListView view;

	public ScrollAnimator(PTRListView view, Handler handler, int targetPosition,
			int startPosition) {
		this.view = view;
		this.running = true;
		this.startTime = -1L;
		this.lastPosition = -1;
		this.handler = handler;
		this.target = targetPosition;
		this.start = startPosition;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void stop() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}

	/**
	 * The first run only records the start time. Later runs scale the time elapsed over 190 ms
	 * onto 0 to 1000, ease it, and move from target toward start. Example: with target 0 and start
	 * -120, 95 ms elapsed gives 500, which eases to 0.5, so i is 60 and the position is -60.
	 */
	public final void run() {
		if (this.startTime == -1L) {
			this.startTime = System.currentTimeMillis();
		} else {
			long elapsed = Math.max(
					Math.min((System.currentTimeMillis() - this.startTime)
							* 1000L / 190L, 1000L), 0L);
			int i = Math
					.round((this.target - this.start)
							* this.interpolator.getInterpolation((float) elapsed
									/ 1000.0f));
			this.lastPosition = (this.target - i);
			PTRListView.scrollTo(this.view, this.lastPosition);
		}

		// The animation ends once the position equals start, which happens when the eased fraction
		// reaches 1.
		if ((this.running) && (this.start != this.lastPosition))
			this.handler.postDelayed(this, 16L);
	}
}
