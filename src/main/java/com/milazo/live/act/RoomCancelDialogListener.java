/*
 * Dialog button listener for RoomWebview whose click does nothing, so pressing the button only
 * lets the dialog dismiss.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class RoomCancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final RoomWebview roomWebview;

	RoomCancelDialogListener(RoomWebview roomwebview) {
		roomWebview = roomwebview;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {

	}

}
