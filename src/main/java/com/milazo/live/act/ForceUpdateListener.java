/*
 * A dialog-button listener for IndexActivity. Whichever button it is attached to, it opens
 * updateUrl in a viewing activity and then finishes IndexActivity.
 */
package com.milazo.live.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** A forced update: opens the download page and closes the app, which this version may no longer use. */
final class ForceUpdateListener implements DialogInterface.OnClickListener {
	final IndexActivity indexActivity;

	ForceUpdateListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// If no app can handle updateUrl, startActivity throws ActivityNotFoundException and
		// finish is never reached.
		this.indexActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.indexActivity.updateUrl)));
		this.indexActivity.finish();
	}
}
