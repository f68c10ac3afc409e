/*
 * Returns SignupActivity's code button to its idle state once the countdown ends, so it can be
 * pressed again.
 */
package com.milazo.live.act;

import com.milazo.live.R;

final class CountdownResetRunnable implements Runnable {
	final CountdownRunnable countdown;

	CountdownResetRunnable(CountdownRunnable countdown) {
		this.countdown = countdown;
	}

	@Override
	public final void run() {
		// Restores the default label, background and text colour, which the countdown replaced.
		this.countdown.signupActivity.codeButton.setText(this.countdown.signupActivity
				.getResources().getString(R.string.get_code));
		this.countdown.signupActivity.codeButton
				.setBackgroundResource(R.drawable.code_btn_bg);
		this.countdown.signupActivity.codeButton.setTextColor(this.countdown.signupActivity
				.getResources().getColor(R.color.code_text));
		// Enabling the button last means it is pressed only after it looks idle again.
		this.countdown.signupActivity.codeButton.setEnabled(true);
	}
}
