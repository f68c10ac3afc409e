/*
 * Chrome client for QQLoginWebview that copies the current page title into the activity's title
 * view each time load progress changes.
 */
package com.milazo.live.act;

import android.webkit.WebView;

import im.apollox.web.DialogChromeClient;

public final class QQLoginChromeClient extends DialogChromeClient {

    public QQLoginChromeClient(QQLoginWebview qqloginwebview) {
        webview = qqloginwebview;
    }

    public final void onProgressChanged(WebView view, int i) {
        webview.titleView.setText(view.getTitle());
        super.onProgressChanged(view, i);
    }

    final QQLoginWebview webview;
}
