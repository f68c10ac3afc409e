/*
 * Web client for the charge page: it hides the activity's progress indicator once a page loads,
 * and it ends the screen with a success result when the page asks for the completion address.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.widget.Toast;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ChargePageClient extends WebViewClient {
	final Activity chargeWebView;

	public ChargePageClient(Activity chargeWebView) {
		this.chargeWebView = chargeWebView;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// Any Activity can be passed in, so progress is hidden only when it is an AbsActivity.
		if (this.chargeWebView instanceof AbsActivity) {
			((AbsActivity) this.chargeWebView).hideProgress();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// loading this address means the charge went through
		if ("http://charge-complete.example".equals(url)) {
			Toast.makeText(this.chargeWebView, "充值成功！", Toast.LENGTH_SHORT).show();
			// -1 is RESULT_OK, so the caller learns the charge succeeded.
			this.chargeWebView.setResult(-1);
			this.chargeWebView.finish();
			// Returning true stops the WebView from loading that address itself.
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
