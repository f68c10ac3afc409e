/*
 * Completes a flip: when the first rotation ends, it hides the view that turned away, starts the
 * incoming view's rotation and makes that view visible.
 */
package com.milazo.live.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class FlipEndListener extends AnimatorListenerAdapter {
	private final View frontView;
	private final ObjectAnimator backAnimator;
	private final View backView;

	FlipEndListener(View frontView, ObjectAnimator animator, View backView) {
		this.frontView = frontView;
		backAnimator = animator;
		this.backView = backView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Here frontView is the view that just rotated out, not necessarily FlipAnimator's front
		// view.
		frontView.setVisibility(View.GONE);
		backAnimator.start();
		backView.setVisibility(View.VISIBLE);
	}

}
