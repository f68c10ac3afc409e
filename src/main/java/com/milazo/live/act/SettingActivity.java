/*
 * Settings screen whose buttons log out, open other screens, or check for an update. The update
 * check sends a version request answered by VersionCheckHandler. onCreateDialog builds the
 * download prompt, wiring UpdateConfirmListener and SettingDialogListener to its two buttons.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SettingActivity extends AbsActivity implements View.OnClickListener {

	String latestVersion;
	private LinearLayout accountLayout;

	private AsyncHttpResponseHandler updateHandler = new VersionCheckHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.logout_btn:
				// Logs out with the application context and closes settings right away.
				UserSession.logout(this.getApplicationContext());
				finish();
				break;
			case R.id.setting_back_btn:
				finish();
				break;
			case R.id.profile_btn:
				Intent intent = new Intent(SettingActivity.this, ProfileActivity.class);
				startActivity(intent);
				break;
			case R.id.passwd_btn:
				startActivity(new Intent(SettingActivity.this, PasswdActivity.class));
				break;
			case R.id.feedback_btn:
				startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
				break;
			case R.id.version_btn:
				// The progress message is shown before the request is sent, and
				// VersionCheckHandler receives the reply.
				showProgress("检查更新中...");
				RequestParams params = new RequestParams();
				httpClient.get("http://live.example/iumobile/version.php?android", params, updateHandler);
				break;
			case R.id.about_btn:
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);

		accountLayout = (LinearLayout) findViewById(R.id.account_layout);
		// Users who are not logged in don't see the account section, so nothing inside it can be
		// tapped.
		if (!UserSession.isLoggedIn(this)) accountLayout.setVisibility(View.GONE);


		findViewById(R.id.logout_btn).setOnClickListener(this);
		findViewById(R.id.setting_back_btn).setOnClickListener(this);
		findViewById(R.id.profile_btn).setOnClickListener(this);
		findViewById(R.id.passwd_btn).setOnClickListener(this);
		findViewById(R.id.feedback_btn).setOnClickListener(this);
		findViewById(R.id.version_btn).setOnClickListener(this);
		findViewById(R.id.about_btn).setOnClickListener(this);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog this activity creates is the same new-version prompt
		// with a download button and a cancel button.
		Dialog hostDialog = new AlertDialog.Builder(this).setTitle("有新版本，现在去下载").setPositiveButton("下载", new UpdateConfirmListener(this)).setNegativeButton("取消", new SettingDialogListener(this)).create();
		return hostDialog;
	}

}
