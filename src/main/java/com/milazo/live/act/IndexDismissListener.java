/*
 * IndexActivity dialog listener whose click does nothing beyond the dialog's default handling.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class IndexDismissListener implements DialogInterface.OnClickListener {
	final IndexActivity indexActivity;

	IndexDismissListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
