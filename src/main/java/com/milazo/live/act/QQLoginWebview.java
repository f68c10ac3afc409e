/*
 * Shows a web login page in a WebView, loading the address passed in the url extra with JavaScript
 * and automatic window opening enabled. Page events go to QQLoginChromeClient and
 * QQLoginWebViewClient, and the on-screen back button goes to QQLoginBackListener.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.milazo.live.R;

public class QQLoginWebview extends AbsActivity{
	private WebView webView;
	
	TextView titleView;
	
	@Override
	public void onBackPressed(){
		// LoginActivity finishes itself when it opens this screen, so back starts a fresh login
		// screen instead of just closing this one.
		Intent intent=new Intent(QQLoginWebview.this,LoginActivity.class);
		finish();
		startActivity(intent);
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.webview);
		webView=(WebView)findViewById(R.id.webview);
		titleView=(TextView)findViewById(R.id.title);
		findViewById(R.id.back).setOnClickListener(new QQLoginBackListener(QQLoginWebview.this));
		
		webView.setWebChromeClient(new QQLoginChromeClient(QQLoginWebview.this));
		 
		
		WebSettings settings=webView.getSettings();		
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// The page is requested before the WebViewClient is attached a few lines below.
		webView.loadUrl(this.getIntent().getStringExtra("url"));
	
		QQLoginWebViewClient webViewClient=new QQLoginWebViewClient(QQLoginWebview.this);
		webView.setWebViewClient(webViewClient);
		
		
	}
	
	
}
