/*
 * DashBoard dialog button listener that does nothing, leaving the dialog's default behaviour.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class DashBoardCancelListener implements DialogInterface.OnClickListener {
	final DashBoard dashBoard;

	DashBoardCancelListener(DashBoard dashBoard) {
		this.dashBoard = dashBoard;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
