/*
 * IndexActivity dialog listener with an empty click handler.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class IndexNoOpListener implements DialogInterface.OnClickListener {
	final IndexActivity indexActivity;

	IndexNoOpListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
