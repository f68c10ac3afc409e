package com.milazo.live.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ChargePageClient extends WebViewClient {
	final ChargeWebView chargeWebView;

	public ChargePageClient(ChargeWebView chargeWebView) {
		this.chargeWebView = chargeWebView;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		this.chargeWebView.hideProgress();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// loading this address means the charge went through
		if ("http://charge-complete.example".equals(url)) {
			this.chargeWebView.showToast("充值成功！");
			this.chargeWebView.setResult(-1);
			this.chargeWebView.finish();
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
