/*
 * Hosts the page passed in the url extra in a WebView, set up the same way as the login web view.
 * RoomChromeClient and RoomWebViewClient handle page events, and RoomCloseListener handles the
 * back button. showExitDialog offers a confirm dialog whose buttons go to RoomExitDialogListener
 * and RoomCancelDialogListener.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.milazo.live.R;

public class RoomWebview extends AbsActivity{

		private WebView webView;
		TextView titleView;
		
		
	    /**
	     * Builds and shows a new dialog on every call; both button listeners receive this
	     * activity.
	     */
	    public final void showExitDialog(){
	    	new AlertDialog.Builder(RoomWebview.this)
	    	   .setTitle("确认退出吗？")
	    	   .setIcon(android.R.drawable.ic_dialog_info)
	    	   .setPositiveButton("确定", new RoomExitDialogListener(RoomWebview.this))
	    	   .setNegativeButton("返回", new RoomCancelDialogListener(RoomWebview.this))
	    	   .show();
	    }
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.webview);
			webView=(WebView)findViewById(R.id.webview);
			titleView=(TextView)findViewById(R.id.title);
			findViewById(R.id.back).setOnClickListener(new RoomCloseListener(RoomWebview.this));

			WebSettings settings=webView.getSettings();		
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setUseWideViewPort(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);			
			// The url extra is loaded before either client is attached.
			webView.loadUrl(this.getIntent().getStringExtra("url"));
		
			RoomWebViewClient webViewClient=new RoomWebViewClient(RoomWebview.this);
			webView.setWebChromeClient(new RoomChromeClient(RoomWebview.this));
			webView.setWebViewClient(webViewClient);
			
		
		}
		
		
}
