package com.milazo.live.view;

import android.view.View;

/**
 * Makes clicks on its view do nothing, with no further effect.
 */
final class SendGiftNoopListener implements View.OnClickListener {
	final SendGiftBar bar;

	SendGiftNoopListener(SendGiftBar bar) {
		this.bar = bar;
	}

	public final void onClick(View view) {
	}
}
