/*
 * Counts SignupActivity's countdown field down once a second and posts UI updates to the main
 * thread, then resets the button and the counter.
 */
package com.milazo.live.act;

final class CountdownRunnable implements Runnable {
	final SignupActivity signupActivity;

	CountdownRunnable(SignupActivity signupActivity) {
		this.signupActivity = signupActivity;
	}

	@Override
	public final void run() {
		// This loop sleeps, so it must run off the UI thread; only the posted runnables touch
		// views.
		while (true) {
			SignupActivity activity = this.signupActivity;
			int remaining = activity.countdown;
			activity.countdown = (remaining - 1);
			// Starting from 60, the ticks show 59 down to 1; when remaining is 1 the counter
			// becomes 0, the reset is posted and the field goes back to 60 for the next run.
			if (remaining <= 1) {
				SignupActivity.mainHandler.post(new CountdownResetRunnable(this));
				this.signupActivity.countdown = 60;
				return;
			}
			this.signupActivity.runOnUiThread(new CountdownTickRunnable(this));
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
