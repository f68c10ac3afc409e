/*
 * Negative button of the clear-cache dialog: it only dismisses the dialog, leaving the cache
 * folder and its shown size as they were.
 */
package com.milazo.live.fragment;

import android.content.DialogInterface;

/** Keeps the cache. */
final class ClearCacheCancelListener implements DialogInterface.OnClickListener {
	final MineFragment fragment;

	ClearCacheCancelListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
