/*
 * Chrome client for the charge page that keeps the given activity but passes progress changes to
 * the default WebChromeClient handling.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChargeChromeClient extends WebChromeClient {
	final Activity chargeWebView;

	public ChargeChromeClient(Activity chargeWebView) {
		this.chargeWebView = chargeWebView;
	}

	@Override
	public final void onProgressChanged(WebView view,
			int progress) {
		// The progress value is not forwarded to the activity, so no progress bar there moves.
		super.onProgressChanged(view, progress);
	}
}
