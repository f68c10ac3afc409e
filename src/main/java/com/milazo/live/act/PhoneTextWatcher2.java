package com.milazo.live.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.milazo.live.util.PhoneUtils;

/** The code button is live (main colour) only for a valid phone number while no countdown runs. */
final class PhoneTextWatcher2 implements TextWatcher {
	final RegistActivity activity;

	PhoneTextWatcher2(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.countingDown) {
			return;
		}
		boolean valid = PhoneUtils.isPhoneNumber(s.toString());
		activity.verificationBtn.setEnabled(valid);
		activity.verificationBtn.setBackgroundDrawable(valid ? activity.shapeRcMainColor : activity.shapeRcGray);
	}
}
