package com.milazo.live.act;

final class CountdownResetRunnable implements Runnable {
	final CountdownRunnable countdown;

	CountdownResetRunnable(CountdownRunnable countdown) {
		this.countdown = countdown;
	}

	@Override
	public final void run() {
		this.countdown.signupActivity.codeButton.setText(this.countdown.signupActivity
				.getResources().getString(2131099792));
		this.countdown.signupActivity.codeButton
				.setBackgroundResource(2130837826);
		this.countdown.signupActivity.codeButton.setTextColor(this.countdown.signupActivity
				.getResources().getColor(2131361792));
		this.countdown.signupActivity.codeButton.setEnabled(true);
	}
}
