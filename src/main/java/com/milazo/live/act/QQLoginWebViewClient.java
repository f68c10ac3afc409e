/*
 * Intercepts navigation in QQLoginWebview: ordinary URLs load in place, while any URL containing
 * "ios/func" ends the login page and opens IndexActivity instead.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class QQLoginWebViewClient extends WebViewClient {
	final QQLoginWebview webview;

	QQLoginWebViewClient(QQLoginWebview qqloginwebview) {
		webview = qqloginwebview;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled;
		// Returning false lets the WebView load the URL itself.
		if (!url.contains("ios/func")) {
			handled = false;
		} else {
			String path = url.replace("http://live.example/", "");
			String prefixedPath = "ass" + path;
			String command = path.substring(9);
			try {
				String[] parts = URLDecoder.decode(command, "utf-8").split("\\|");
				URLDecoder.decode(command, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            // Every func URL takes this path, whatever its command decodes to.
            Intent intent = new Intent(webview.getApplicationContext(), IndexActivity.class);
			webview.startActivity(intent);
            webview.finish();
			handled = true;
		}
		return handled;
	}
}
