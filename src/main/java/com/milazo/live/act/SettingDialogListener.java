/*
 * SettingActivity dialog listener whose click does nothing beyond the dialog's default handling.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class SettingDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	SettingDialogListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
