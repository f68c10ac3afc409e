/*
 * Confirming the seat dialog dismisses it and sends a sendGift call through the chat client. The
 * call carries gift id 4, the seat number, the anchor, the room, the activity's giftType, the
 * logged-in user and the seat's siteid.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

class RoomGrabSeatConfirmListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;
	private final int sitenum;
	private final int siteid;

	RoomGrabSeatConfirmListener(KTVActivity activity, int sitenum, int siteid) {
		this.activity = activity;
		this.sitenum = sitenum;
		this.siteid = siteid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// sitenum is 0-based here and sent as sitenum + 1, so seat index 0 goes out as 1.
		// RoomMessageHandler answers gift id 4 by reloading room info into seatInfoHandler.
		this.activity.chatClient.call("sendGift", null, new Object[] { Integer.valueOf(4),
						Integer.valueOf(this.sitenum + 1),
						"", this.activity.anchorId, this.activity.roomNumber,
						Integer.valueOf(this.activity.giftType),
						this.activity.anchorName, this.activity.loginUserId,
						this.activity.loginName, Integer.valueOf(this.siteid) });
	}
}
