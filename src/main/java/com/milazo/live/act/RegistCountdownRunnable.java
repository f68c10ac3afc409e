/*
 * Sleeps one second per step, so it must run off the main thread. Each remaining count is posted
 * to RegistActivity's handler (from 60, labels 60s down to 1s), and a final post restores the
 * counter, the flag and the label.
 */
package com.milazo.live.act;

import com.milazo.live.R;

/** Counts the code button down once a second, then gives it back: a new code may be asked for after 60 s. */
final class RegistCountdownRunnable implements Runnable {
	final RegistActivity activity;

	RegistCountdownRunnable(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.countdown > 0) {
			// Captured per step so that each posted label keeps its own value after the field is
			// decremented.
			final int left = activity.countdown;
			RegistActivity.handler.post(() -> activity.verificationBtn.setText(left + "s"));
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the run without the reset post, so countingDown stays true and
				// the button keeps its last count.
				return;
			}
			activity.countdown--;
		}
		RegistActivity.handler.post(() -> {
			activity.countdown = 60;
			activity.countingDown = false;
			activity.verificationBtn.setText(R.string.get_code);
			new RegistPhoneTextWatcher(activity).afterTextChanged(activity.phoneNumberEt.getText());
		});
	}
}
