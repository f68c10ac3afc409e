package com.milazo.live.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.milazo.live.util.PhoneUtils;

/** The code button is live (main colour) only for a valid phone number while no countdown runs. */
final class PhoneTextWatcher implements TextWatcher {
	final ForgetPasswordActivity activity;

	PhoneTextWatcher(ForgetPasswordActivity activity) {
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
		if (activity.isCounting) {
			return;
		}
		boolean valid = PhoneUtils.isPhoneNumber(s.toString());
		activity.verificationBtn.setEnabled(valid);
		activity.verificationBtn.setBackgroundDrawable(valid ? activity.shapeRcMainColor : activity.shapeRcGray);
	}
}
