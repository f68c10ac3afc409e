/*
 * Closes the dialog when any of its buttons is pressed; the activity reference is held but not
 * read.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

class RoomQuickPhraseDismissListener implements DialogInterface.OnClickListener {
	final KTVActivity activity;

	RoomQuickPhraseDismissListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
