/*
 * On any message, whatever its content, moves the owner's pager to owner.currentIndex, which must
 * be set before the message is sent.
 */
package com.milazo.live.view;

import android.os.Handler;
import android.os.Message;

final class SlideShowHandler extends Handler {
	final SlideShowView owner;

	SlideShowHandler(SlideShowView owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.viewPager.setCurrentItem(owner.currentIndex);
	}
}
