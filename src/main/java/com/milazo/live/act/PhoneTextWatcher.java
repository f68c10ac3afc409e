/*
 * Enables and recolours a code button from the phone field's text. After each edit, unless a
 * countdown is running, PhoneUtils checks the number and the button's enabled state and background
 * are set to match.
 */
package com.milazo.live.act;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.milazo.live.util.PhoneUtils;

import java.util.function.BooleanSupplier;

/** The code button is live (main colour) only for a valid phone number while no countdown runs. */
class PhoneTextWatcher implements TextWatcher {
	private final Button button;
	private final Drawable live;
	private final Drawable idle;
	private final BooleanSupplier counting;

	PhoneTextWatcher(ForgetPasswordActivity activity) {
		// The lambda reads isCounting afresh on each call, but the button and drawables are taken
		// now, so the binding must already have filled them.
		this(activity.verificationBtn, activity.shapeRcMainColor, activity.shapeRcGray, () -> activity.isCounting);
	}

	PhoneTextWatcher(Button button, Drawable live, Drawable idle, BooleanSupplier counting) {
		this.button = button;
		this.live = live;
		this.idle = idle;
		this.counting = counting;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (counting.getAsBoolean()) {
			// While a countdown runs, the button is left as the countdown set it, so typing cannot
			// re-enable it early.
			return;
		}
		boolean valid = PhoneUtils.isPhoneNumber(s.toString());
		button.setEnabled(valid);
		button.setBackgroundDrawable(valid ? live : idle);
	}
}
