/*
 * Click listener for a SendGiftBar; its empty onClick leaves a click without effect.
 */
package com.milazo.live.view;

import android.view.View;

final class SendGiftSendListener implements View.OnClickListener {
	final SendGiftBar bar;

	SendGiftSendListener(SendGiftBar bar) {
		this.bar = bar;
	}

	public final void onClick(View view) {
	}
}
