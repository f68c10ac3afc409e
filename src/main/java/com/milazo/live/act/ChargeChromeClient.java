package com.milazo.live.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChargeChromeClient extends WebChromeClient {
	final ChargeWebView chargeWebView;

	public ChargeChromeClient(ChargeWebView chargeWebView) {
		this.chargeWebView = chargeWebView;
	}

	@Override
	public final void onProgressChanged(WebView view,
			int progress) {
		super.onProgressChanged(view, progress);
	}
}
