/*
 * Sleeps one second per step, so it must run off the main thread. Each remaining count is posted
 * to ForgetPasswordActivity's handler (from 60, labels 60s down to 1s), and a final post resets
 * the counter, the flag and the label.
 */
package com.milazo.live.act;

import com.milazo.live.R;

/** Counts the code button down once a second, then gives it back: a new code may be asked for after 60 s. */
final class ForgetCountdownRunnable implements Runnable {
	final ForgetPasswordActivity activity;

	ForgetCountdownRunnable(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.countdownSeconds > 0) {
			// Copied into a final local so that each posted label shows the count for its own
			// step, not whatever the field holds when the post runs.
			final int left = activity.countdownSeconds;
			ForgetPasswordActivity.handler.post(() -> activity.verificationBtn.setText(left + "s"));
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the run without the reset post, so isCounting stays true and
				// the button keeps its last count.
				return;
			}
			activity.countdownSeconds--;
		}
		ForgetPasswordActivity.handler.post(() -> {
			activity.countdownSeconds = 60;
			activity.isCounting = false;
			activity.verificationBtn.setText(R.string.get_code);
			// Re-running the phone check on the current text decides whether the button comes back
			// enabled or stays grey.
			new PhoneTextWatcher(activity).afterTextChanged(activity.phoneEt.getText());
		});
	}
}
