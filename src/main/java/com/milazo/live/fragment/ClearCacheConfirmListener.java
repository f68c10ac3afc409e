/*
 * Positive button of the clear-cache dialog.
 */
package com.milazo.live.fragment;

import android.content.DialogInterface;

import com.milazo.live.util.CacheUtils;

/** Empties the cache folder and shows its new size. */
final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final MineFragment fragment;

	ClearCacheConfirmListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheUtils.clear(CacheUtils.cacheDir);
		// Runs after clear, so the shown size is that of the emptied folder.
		fragment.showCacheSize();
	}
}
