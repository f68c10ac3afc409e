/*
 * Displays a terms text chosen by the "type" extra. onCreate shows a progress dialog and requests
 * that text by GET. The reply goes to ClauseHandler, which is built with this activity and can
 * reach the package-visible webView and clauseType fields. The back button finishes the screen.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ClauseActivity extends AbsActivity implements View.OnClickListener {
	String clauseType;
	WebView webView;

	private ImageView backButton;

	private AsyncHttpResponseHandler dealResponseHandler = new ClauseHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);

		backButton = (ImageView) findViewById(R.id.back_button);
		webView = (WebView) findViewById(R.id.clauseWebView);
		// UTF-8 becomes the encoding used when loaded content declares none.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		backButton.setOnClickListener(this);

		clauseType = getIntent().getStringExtra("type");
		showProgress(this.resources.getString(R.string.clause_loading));

		RequestParams params = new RequestParams();
		params.put("action", "deal");
		// When the extra is absent, a null type is passed straight into the request parameters.
		params.put("type", clauseType);
		this.httpClient.get("http://api.livestream.example/iumobile/apis/news.php?",
				params, this.dealResponseHandler);
	}
}
