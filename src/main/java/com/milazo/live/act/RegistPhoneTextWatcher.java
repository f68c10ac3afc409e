package com.milazo.live.act;

/** The registration form's code button, by the same rule as the password-reset form's. */
final class PhoneTextWatcher2 extends PhoneTextWatcher {
	PhoneTextWatcher2(RegistActivity activity) {
		super(activity.verificationBtn, activity.shapeRcMainColor, activity.shapeRcGray, () -> activity.countingDown);
	}
}
