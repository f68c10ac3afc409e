/*
 * Layer drawable that restyles itself from its view state: enabled and pressed gets a colour
 * filter, disabled is faded, and plain enabled is drawn normally.
 */
package com.milazo.live.view;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class PressFilterDrawable extends LayerDrawable {
	private ColorFilter enabledFilter;

	public PressFilterDrawable(Drawable[] layers) {
		super(layers);

		this.enabledFilter = new PorterDuffColorFilter(-1442840576,
				PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Returning true makes the framework deliver state changes to onStateChange.
	 */
	public final boolean isStateful() {
		return true;
	}

	protected final boolean onStateChange(int[] states) {
		boolean bool = false;
		boolean st = false;
		
		for (int state : states) {
			if (state == android.R.attr.state_enabled) {
				st = true;
			}else if (state == android.R.attr.state_pressed) {
				bool = true;
			}
		}

		// mutate keeps the filter and alpha changes from reaching other drawables that share this
		// one's constant state.
		mutate();

		if (st && bool) {
			setColorFilter(this.enabledFilter);
			setAlpha(255);
		} else if (!st) {
			setColorFilter(null);
			// A disabled drawable is drawn at alpha 100 out of 255, and an enabled one whole.
			setAlpha(100);
		} else {
			setColorFilter(null);
			setAlpha(255);
		}

		invalidateSelf();
		return super.onStateChange(states);
	}
}
