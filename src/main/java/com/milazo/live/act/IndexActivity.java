/*
 * Main tab screen: four tabs in a TabFragmentHost, built from parallel arrays of titles, indicator
 * layouts and fragment classes. onCreate also compares the Intent's vercode with the installed
 * versionCode. When the Intent's value is newer and a url is given, it shows update dialog 0,
 * whose buttons depend on isForce. The back key first goes back inside the discover or rank tab's
 * web view, and otherwise asks to confirm exit.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.milazo.live.R;
import com.milazo.live.frag.DiscoverFragment;
import com.milazo.live.frag.MainFragment;
import com.milazo.live.frag.MineFragment;
import com.milazo.live.frag.RankFragment;
import com.milazo.live.view.TabFragmentHost;

public class IndexActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Titles double as tab tags that onBackPressed uses to look up fragments. All three arrays
	 * must keep the same length and order.
	 */
	private String[] tabTitles = { "直播", "发现", "排行", "我的" };

	private Integer[] tabIcons = { R.layout.tab_menu_main, R.layout.tab_menu_discover,
			R.layout.tab_menu_hall, R.layout.tab_menu_mine };

	private Class[] tabFragments = { MainFragment.class,
			DiscoverFragment.class,
			RankFragment.class,
			MineFragment.class
	};

	public TabFragmentHost tabHost;
	
	String updateUrl;
	
	/**
	 * -1 when the extra is absent; 0 and 1 select the dialog style in onCreateDialog.
	 */
	private int forceUpdateMode;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Tab indices follow array order: 1 is 发现 and 2 is 排行. On those tabs, a WebView with
		// history goes back instead of prompting.
		if ((tabHost.getCurrentTab() == 1)
				&& ((DiscoverFragment) tabHost.getFragment("发现")).webView
						.canGoBack()) {
			((DiscoverFragment) tabHost.getFragment("发现")).webView
					.goBack();
		}
		else if (tabHost.getCurrentTab() == 2 && ((RankFragment) tabHost.getFragment("排行")).webView.canGoBack()) {
			((RankFragment) tabHost.getFragment("排行")).webView.goBack();
		}
		else {
			new AlertDialog.Builder(this)
					.setTitle("确认退出吗？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定",
							new IndexExitListener(this))
					.setNegativeButton("返回",
							new IndexDismissListener(this)).show();
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_index);

		int newVercode = getIntent().getIntExtra("vercode", -1);
		forceUpdateMode = getIntent().getIntExtra("isForce", -1);
		updateUrl = getIntent().getStringExtra("url");

		int vercode = -1;

		PackageManager pManager = this.getPackageManager();
		try {
			PackageInfo pInfo = pManager.getPackageInfo(this.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			vercode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// For example, installed 5, extra 6 and a non-empty url show the prompt, while extra 5 or
		// an empty url do not. The -1 defaults never exceed vercode.
		if (newVercode > vercode && !TextUtils.isEmpty(updateUrl)) {
			showDialog(0);
		}

		Drawable drawable = getResources().getDrawable(R.drawable.triangle);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tabHost = ((TabFragmentHost) findViewById(android.R.id.tabhost));
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.getTabWidget().setDividerDrawable(R.color.A4A4A4);
		Bundle args = new Bundle();

		// The bound is tabTitles.length, so the other arrays need matching entries; every tab
		// shares the same empty args Bundle.
		for (int i = 0; i < tabTitles.length; i++) {
			View tabView = getLayoutInflater().inflate(tabIcons[i], (ViewGroup) null);
			tabHost.addTab(
					tabHost.newTabSpec(tabTitles[i]).setIndicator(tabView),
					tabFragments[i], args);
		}

	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
				"有新版本，现在去下载");

		// 0 gives a cancelable dialog with download and later buttons, and 1 a non-cancelable
		// dialog with one download button. Any other value yields only a title.
		if (forceUpdateMode == 0) {
			builder.setCancelable(true);
			builder.setPositiveButton("马上下载",
					new UpdateNowListener(this));

			builder.setNegativeButton("稍后再说", new IndexNoOpListener(this));
		} else if (forceUpdateMode == 1) {
			builder.setCancelable(false);
			builder.setPositiveButton("下载", new ForceUpdateListener(this));
		}

		return builder.create();
	}
}
