/*
 * Hosts a payment page in a WebView with JavaScript and automatic window opening enabled. The page
 * URL is built from the launching Intent's extras. Page events go to ChargeChromeClient and
 * ChargePageClient, and a loading dialog is shown once loading starts. The back key walks WebView
 * history before leaving, and the on-screen back button goes through CloseClickListener.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milazo.live.R;

public class ChargeWebView extends AbsActivity {
	private WebView webView;

	@Override
	public void onBackPressed() {
		// Goes back one page while history exists; only at the first page does the back key close
		// the activity.
		if (this.webView.canGoBack())
			this.webView.goBack();
		else
			super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_charge_webview);

		this.webView = ((WebView) findViewById(R.id.alipay_webview));

		findViewById(R.id.back_button).setOnClickListener(
				new CloseClickListener(this));
		this.webView.setWebChromeClient(new ChargeChromeClient(this));
		this.webView.setWebViewClient(new ChargePageClient(this));

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);

		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The "action" extra is the base, and each later field is appended as "&name=value"
		// exactly as given, without encoding. A missing string extra is concatenated as the text
		// "null", and a missing total_fee as 0.
		String getUrl = getIntent().getStringExtra("action") + "&body="
				+ getIntent().getStringExtra("body") + "&notify_url="
				+ getIntent().getStringExtra("notify_url") + "&out_trade_no="
				+ getIntent().getStringExtra("out_trade_no") + "&partner="
				+ getIntent().getStringExtra("partner") + "&payment_type="
				+ getIntent().getStringExtra("payment_type") + "&return_url="
				+ getIntent().getStringExtra("return_url") + "&seller_id="
				+ getIntent().getStringExtra("seller_id") + "&service="
				+ getIntent().getStringExtra("service") + "&show_url="
				+ getIntent().getStringExtra("show_url") + "&total_fee="
				+ getIntent().getIntExtra("total_fee", 0) + "&subject="
				+ getIntent().getStringExtra("subject") + "&sign_type="
				+ getIntent().getStringExtra("sign_type") + "&sign="
				+ getIntent().getStringExtra("sign");

		this.webView.loadUrl(getUrl);
		showProgress(this.resources.getString(R.string.charge_loading));
	}
}
