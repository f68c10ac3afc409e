/*
 * Loads the clause text into ClauseActivity's web view from the server reply. The activity's
 * clauseType picks the reply shape: type "1" gives HTML in the first data item, type "2" gives a
 * page address.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class ClauseHandler extends AsyncHttpResponseHandler {
	final ClauseActivity clauseActivity;

	ClauseHandler(ClauseActivity clauseActivity) {
		this.clauseActivity = clauseActivity;
	}

	@Override
	public final void onFinish() {
		// Runs after success or failure, so the progress indicator is always cleared.
		this.clauseActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// type "1" delivers inline HTML, type "2" a page address
		if (this.clauseActivity.clauseType.equals("1")) {
			JSONObject item = JsonUtils.getJsonList(
					json, "data").get(0);
			String content = JsonUtils.getString(item,
					"content");
			// A null encoding means the content is taken as plain text, not base64.
			this.clauseActivity.webView.loadData(content, "text/html; charset=UTF-8",
					null);
			return;
		}
		// Any type other than "1" or "2" loads nothing.
		if (this.clauseActivity.clauseType.equals("2")) {
			String url = JsonUtils.getString(
					JsonUtils.getJsonObject(json, "data"), "url");
			this.clauseActivity.webView.loadUrl(url);
		}
	}
}
