package com.milazo.live.act;

import android.content.DialogInterface;

class KTVActivity$19 implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	KTVActivity$19(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.sendChatMessage("@" + (paramInt + 1) + "@",
				((KTVActivity.ChatUser) this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget)).mUserId,
				((KTVActivity.ChatUser) this.activity.chatTargetAdapter
						.getItem(this.activity.selectedChatTarget)).mUserName);
	}
}
