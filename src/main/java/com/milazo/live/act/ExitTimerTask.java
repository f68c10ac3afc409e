/*
 * When the Timer fires this task, it clears MainActivity's static exitPending flag on the Timer's
 * own thread.
 */
package com.milazo.live.act;

import java.util.TimerTask;

/** Two seconds after the first back press, a second one no longer exits. */
final class ExitTimerTask extends TimerTask {
	final MainActivity activity;

	ExitTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.exitPending = false;
	}
}
