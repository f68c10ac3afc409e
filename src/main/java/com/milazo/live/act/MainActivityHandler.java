/*
 * Shows MainActivity's update dialog for message 0, reading the download URL and the force flag
 * from the message's Bundle. Any other what value is ignored.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/** Message 0 offers the update the extras tell of: optional ("0") with a later button, forced otherwise. */
final class MainActivityHandler extends Handler {
	private final Context context;
	final MainActivity activity;

	MainActivityHandler(Context context, MainActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		final String url = msg.getData().getString("url");
		// Any isForce other than exactly "0" counts as forced, including a missing key. For
		// example, "1" or null gives an uncancelable dialog with only the download button.
		final boolean forced = !"0".equals(msg.getData().getString("isForce"));
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("有新版本，现在去下载").setCancelable(!forced)
				.setPositiveButton("下载", (dialog, which) -> {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					if (forced) {
						// A forced update closes MainActivity after opening the link; an optional
						// one leaves it running.
						activity.finish();
					}
				});
		if (!forced) {
			builder.setNegativeButton("稍后再说", null);
		}
		builder.show();
	}
}
