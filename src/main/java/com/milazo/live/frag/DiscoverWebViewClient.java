package com.milazo.live.frag;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milazo.live.R;
import com.milazo.live.act.ChargeActivity;
import com.milazo.live.act.ProfileActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class DiscoverWebViewClient extends WebViewClient {
	final DiscoverFragment fragment;

	DiscoverWebViewClient(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The back button is visible only while the WebView has history to go back to.
		if (fragment.webView.canGoBack()) {
			fragment.backButton.setVisibility(View.VISIBLE);
		} else {
			fragment.backButton.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	/**
	 * Returning true stops the WebView from loading the URL. Only URLs containing neither
	 * ucenter_edit nor ios/func return false and load normally.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("ucenter_edit")) {
			Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
			fragment.startActivity(intent);
		} else {
			if (!url.contains("ios/func"))
				return false;
			String tag = url.replace("http://app.example/", "").substring(9);
			try {
				tag = URLDecoder.decode(tag, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (tag.equals("exit"))
				return true;
			if (tag.equals("topay")) {
				Intent intent = new Intent(fragment.getActivity(), ChargeActivity.class);
				fragment.startActivity(intent);
			} else if (tag.equals("avatargraph")) {
				// avatar actions are ignored here
			} else if (tag.equals("avatarselect")) {
				// avatar actions are ignored here
			} else if (tag.startsWith("alert")) {
				String message = tag.substring(5);
				try {
					// The text after the 5-letter "alert" prefix is decoded a second time before
					// it is shown; text that does not decode again, as with a literal percent
					// sign, is shown as it is.
					message = URLDecoder.decode(message, "utf-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				new AlertDialog.Builder(fragment.getActivity()).setTitle("提示信息").setMessage(message)
						.setNegativeButton(fragment.getActivity().getResources().getString(R.string.input_hint), null).show();
			}
		}
		return true;
	}

}
