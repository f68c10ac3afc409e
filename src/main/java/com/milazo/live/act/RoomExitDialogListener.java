/*
 * Dialog click handler that logs the user out through UserSession, reports RESULT_OK (-1) to the
 * caller and closes RoomWebview.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class RoomExitDialogListener implements android.content.DialogInterface.OnClickListener {

	final RoomWebview roomWebview;

	RoomExitDialogListener(RoomWebview roomwebview) {
		roomWebview = roomwebview;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		UserSession.logout(roomWebview);
		roomWebview.setResult(-1);
		roomWebview.finish();
	}
}
