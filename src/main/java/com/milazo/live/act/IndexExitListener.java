/*
 * Exit listener for IndexActivity: reports RESULT_OK (-1) and finishes the activity.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class IndexExitListener implements DialogInterface.OnClickListener {
	final IndexActivity indexActivity;

	IndexExitListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.indexActivity.setResult(-1);
		this.indexActivity.finish();
	}
}
