/*
 * Sends a coded chat message for the dialog item that was chosen.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

class RoomQuickPhraseListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomQuickPhraseListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The 0-based choice becomes a 1-based code, so which 0 sends @1@. The recipient id and
		// name both come from the adapter item at selectedChatTarget.
		this.activity.sendChatMessage("@" + (which + 1) + "@",
				this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget).mUserId,
				this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget).mUserName);
	}
}
