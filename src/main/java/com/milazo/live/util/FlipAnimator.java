/*
 * Flips between two views with a two-stage Y-axis rotation. The visible view turns edge-on over
 * 300 ms while accelerating. FlipEndListener then hides it, shows the other view and turns that
 * one back face-on over another 300 ms while decelerating.
 */
package com.milazo.live.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class FlipAnimator {

	private final View frontView;
	private final View backView;
	private Interpolator inInterpolator;
	private Interpolator outInterpolator;

	public FlipAnimator(View frontview, View backView) {
		inInterpolator = new AccelerateInterpolator();
		outInterpolator = new DecelerateInterpolator();
		frontView = frontview;
		this.backView = backView;
	}

	public final void flip() {
		final View inView, outView;
		final float degree;
		// With the front visible, the front goes from 0 to -90 and the back enters from 90 to 0.
		// Otherwise the back goes from 0 to 90 and the front enters from -90 to 0, so the two
		// directions mirror each other.
		if (frontView.getVisibility() == View.VISIBLE) {
			inView = frontView;
			outView = backView;
			degree = -90f;
		} else {
			inView = backView;
			outView = frontView;
			degree = 90f;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(inView, "rotationY",
				new float[] { 0.0f, degree });
		animator.setDuration(300L);
		animator.setInterpolator(inInterpolator);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(outView,
				"rotationY", new float[] { -degree, 0.0f });
		animator2.setDuration(300L);
		animator2.setInterpolator(outInterpolator);
		// The second animator is only started by the listener, never here, so the two stages run
		// in sequence.
		animator.addListener(new FlipEndListener(inView, animator2, outView));
		animator.start();
	}

}
