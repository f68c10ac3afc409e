/*
 * Positive button of IndexActivity's update prompt: updateUrl is read when the button is pressed,
 * not when the listener is built, and is opened through ACTION_VIEW.
 */
package com.milazo.live.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the new version's download page. */
final class UpdateNowListener implements DialogInterface.OnClickListener {
	final IndexActivity indexActivity;

	UpdateNowListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.indexActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.indexActivity.updateUrl)));
	}
}
