/*
 * Shows a payment page in a WebView whose URL is built from intent extras, and broadcasts a result
 * when the user leaves. onCreate binds views, installs chrome and page clients, turns on
 * JavaScript, zoom, auto-opened windows and wide viewport, and then loads the assembled URL. The
 * close button and a back press with no page history both end in sendResultAndFinish.
 */
package com.milazo.live.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.common.BaseActivity;

public class ChargeWebActivity extends BaseActivity {

    @BindView(R.id.charge_webview)
    WebView chargeWebview;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.charge_webview);

        // chargeWebview stays null until this bind runs, so every WebView call below must come
        // after it.
        ButterKnife.bind(this);

        chargeWebview.setWebChromeClient(new ChargeChromeClient(this));
        chargeWebview.setWebViewClient(new ChargePageClient(this));
        WebSettings settings = chargeWebview.getSettings();
        settings.setJavaScriptEnabled(true);

        //设置支持缩放
        settings.setBuiltInZoomControls(true);

        //JavaScript可以自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);

        chargeWebview.setVerticalScrollBarEnabled(false);
        chargeWebview.setHorizontalScrollBarEnabled(false);
        chargeWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The "action" extra is the base, and each later extra is appended as-is as &key=value. A
        // missing string extra is concatenated as the text "null", and total_fee is read as an int
        // that defaults to 0. For example, action "P?x=1" and body "b" give
        // "P?x=1&body=b&notify_url=…".
        String support_unionpay=getIntent().getStringExtra("action")+"&body="+getIntent().getStringExtra("body")+
                "&notify_url="+getIntent().getStringExtra("notify_url")+"&out_trade_no="+getIntent().getStringExtra("out_trade_no")+
                "&partner="+getIntent().getStringExtra("partner")+"&payment_type="+getIntent().getStringExtra("payment_type")+
                "&return_url="+getIntent().getStringExtra("return_url")+"&seller_id="+getIntent().getStringExtra("seller_id")
                +"&service="+getIntent().getStringExtra("service")+"&show_url="+getIntent().getStringExtra("show_url")+
                "&total_fee="+getIntent().getIntExtra("total_fee", 0)+"&subject="+getIntent().getStringExtra("subject")+
                "&sign_type="+getIntent().getStringExtra("sign_type")+"&sign="+getIntent().getStringExtra("sign");
        chargeWebview.loadUrl(support_unionpay);
    }

    @OnClick(R.id.charge_right)
    public void onClick() {
        sendResultAndFinish();
    }

    @Override
    public void onBackPressed() {
            // Back first steps through the WebView's own history, and the activity closes only
            // when no earlier page is left.
            if (chargeWebview.canGoBack()) {
                chargeWebview.goBack();
        } else {
            sendResultAndFinish();
        }
    }

    public void sendResultAndFinish(){
        Intent intent =new Intent();
        // Receivers registered for action "1" get this broadcast with extra type "2". It is sent
        // before finish so that the result goes out on every exit path.
        intent.setAction("1");
        intent.putExtra("type","2");
        sendBroadcast(intent);
        this.finish();
    }
}
