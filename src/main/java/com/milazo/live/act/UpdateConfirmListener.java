/*
 * Positive button of SettingActivity's update dialog: the activity's latestVersion string is
 * parsed as a Uri and sent with ACTION_VIEW, so whichever installed app handles that link opens
 * it.
 */
package com.milazo.live.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the new version's download page. */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	UpdateConfirmListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.settingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.settingActivity.latestVersion)));
	}
}
