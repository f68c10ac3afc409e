package com.milazo.live.act;

import android.content.DialogInterface;

class RoomQuickPhraseListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomQuickPhraseListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.sendChatMessage("@" + (paramInt + 1) + "@",
				this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget).mUserId,
				this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget).mUserName);
	}
}
