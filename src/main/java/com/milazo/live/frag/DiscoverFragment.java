/*
 * Hosts a web page in a WebView, with a back button that steps through the WebView's history. The
 * page URL carries the current session token. The page is loaded again every time the fragment is
 * shown.
 */
package com.milazo.live.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.milazo.live.R;
import com.milazo.live.act.UserSession;
import im.apollox.web.DialogChromeClient;

public class DiscoverFragment extends Fragment implements View.OnClickListener {
	public WebView webView;
	ImageView backButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back only navigates when the WebView has history; on the first page the tap does
		// nothing.
		case R.id.discovery_back: {
			if (webView.canGoBack()) {
				webView.goBack();
				break;
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// Inflated without a parent, so the layout root's own layout parameters are not applied
		// here.
		View view = layoutinflater.inflate(R.layout.fragment_discovery, null);
		backButton = (ImageView) view.findViewById(R.id.discovery_back);
		backButton.setOnClickListener(this);
		DialogChromeClient dialogChromeClient = new DialogChromeClient();
		DiscoverWebViewClient webViewClient = new DiscoverWebViewClient(this);
		webView = (WebView) view.findViewById(R.id.discovery_web);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(dialogChromeClient);
		webView.setOnClickListener(new DiscoverReloadListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// The token is read from the session at this moment and appended to the query string as
		// is.
		String url = "https://app.example/iumobile/find.php?languages=zh_cn&isiphone=1&token="
				+ UserSession.getToken(getActivity());
		webView.loadUrl(url);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Rebuilds the URL instead of reusing the earlier one, so a token changed while hidden is
		// picked up. webView must already exist, which holds once onCreateView has run.
		if (!hidden) {
			String s = "https://app.example/iumobile/find.php?languages=zh_cn&isiphone=1&token="
					+ UserSession.getToken(getActivity());
			webView.loadUrl(s);
		}
	}

}
