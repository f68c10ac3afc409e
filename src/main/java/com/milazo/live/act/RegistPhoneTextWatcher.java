/*
 * Gives the shared phone-number watcher the registration screen's code button, its two background
 * shapes and a live read of the screen's countdown flag.
 */
package com.milazo.live.act;

/** The registration form's code button, by the same rule as the password-reset form's. */
final class RegistPhoneTextWatcher extends PhoneTextWatcher {
	RegistPhoneTextWatcher(RegistActivity activity) {
		super(activity.verificationBtn, activity.shapeRcMainColor, activity.shapeRcGray, () -> activity.countingDown);
	}
}
