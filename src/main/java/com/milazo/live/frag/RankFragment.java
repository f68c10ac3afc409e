/*
 * Shows a ranking page in a WebView, with a back button that walks the WebView's history. The
 * session token is read once when the view is created and built into the URL. Unlike
 * DiscoverFragment, nothing here reloads the page when the fragment is shown again. A token
 * changed later is only used once the view is rebuilt.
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

public class RankFragment extends Fragment implements View.OnClickListener {
	private String url;
	private String token;
	public WebView webView;
	ImageView backButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Does nothing when the WebView is already on its first page.
		case R.id.rank_back: {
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
		View view = layoutinflater.inflate(R.layout.fragment_rank, null);
		token = UserSession.getToken(getActivity());
		backButton = (ImageView) view.findViewById(R.id.rank_back);
		backButton.setOnClickListener(this);
		DialogChromeClient dialogChromeClient = new DialogChromeClient();
		RankWebViewClient webViewClient = new RankWebViewClient(this);
		webView = (WebView) view.findViewById(R.id.rank_web);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(dialogChromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		url = "https://app.example/iumobile/top.php?languages=zh_cn&isiphone=1&token="
				+ token;
		webView.loadUrl(url);
		return view;
	}

}
