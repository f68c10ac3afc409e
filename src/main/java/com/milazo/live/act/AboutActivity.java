/*
 * Shows the installed app version on an about screen. onCreate inflates the layout, hands the
 * close control to AboutCloseListener, then reads the version name from the package manager into
 * the version label. If the lookup fails, the label keeps its layout text.
 */
package com.milazo.live.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.milazo.live.R;

public class AboutActivity extends AbsActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		
		findViewById(R.id.about_close).setOnClickListener(new AboutCloseListener(this));
		
		PackageManager pManager = this.getPackageManager();
		
		try {
			// Looks up this app's own package with no extra flags; only versionName is read.
			PackageInfo pInfo = pManager.getPackageInfo(this.getPackageName(), 0);
			String versionName= pInfo.versionName;
			((TextView)findViewById(R.id.version_text)).setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
