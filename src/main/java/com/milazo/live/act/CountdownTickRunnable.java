/*
 * Main-thread step that shows the countdown's current seconds in the code button's label.
 */
package com.milazo.live.act;

final class CountdownTickRunnable implements Runnable {
	final CountdownRunnable countdown;

	CountdownTickRunnable(CountdownRunnable countdown) {
		this.countdown = countdown;
	}

	@Override
	public final void run() {
		this.countdown.signupActivity.codeButton.setText("发送验证码("
				+ this.countdown.signupActivity.countdown + ")");
	}
}
