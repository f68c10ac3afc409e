/*
 * Exit confirmation for DashBoard: logs out through UserSession, reports RESULT_OK (-1) and
 * finishes the activity.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class DashBoardExitListener implements DialogInterface.OnClickListener {
	final DashBoard dashBoard;

	DashBoardExitListener(DashBoard dashBoard) {
		this.dashBoard = dashBoard;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		UserSession.logout(this.dashBoard);
		this.dashBoard.setResult(-1);
		this.dashBoard.finish();
	}
}
