/*
 * Base activity that every screen here extends for shared helpers: toasts, one lazily created
 * progress dialog, an AsyncHttpClient and the application Resources. The client and resources are
 * assigned in onCreate, so subclasses must call super.onCreate before they send requests or read
 * resources. showProgress and hideProgress pair up around network work.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

public class AbsActivity extends Activity {
	/**
	 * Null until the first showProgress; after that the same dialog is reused for every message.
	 */
	private ProgressDialog progressDialog;

	protected Resources resources;

	protected AsyncHttpClient httpClient;


	public final void hideProgress() {
		// Checking both null and isShowing means a call before any showProgress, or a repeated
		// call, does nothing.
		if (null != this.progressDialog && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	public final void showToast(int resId) {
		this.showToast(getString(resId));
	}

	public final void showToast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}

	public final void showProgress(int resId) {
		this.showProgress(getString(resId));
	}

	public final void showProgress(String progress) {
		if (null == this.progressDialog) {
			this.progressDialog = new ProgressDialog(this, 3);
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(true);
		}
		this.progressDialog.setMessage(progress);
		this.progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.httpClient = new AsyncHttpClient();
		resources = getApplication().getResources();
	}
}
