package com.milazo.live.util.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.UserCoinUtils;

import org.json.JSONObject;

/**
 * The newer screens' HTTP client, on loopj: sends the session token as a header, can show a loading dialog while
 * the request runs, and hands the reply to an HttpCallback (a failure toasts its message when asked to).
 */
public final class HttpClient {
	private static final HttpClient INSTANCE = new HttpClient();
	private final AsyncHttpClient client = new AsyncHttpClient();

	private HttpClient() {}

	public static HttpClient getInstance() {
		return INSTANCE;
	}

	public void get(Context context, String url, com.loopj.android.http.RequestParams params, HttpCallback callback, boolean showLoading, boolean toastFailure) {
		prepare();
		client.get(url, params, handler(context, callback, showLoading, toastFailure));
	}

	public void post(Context context, String url, com.loopj.android.http.RequestParams params, HttpCallback callback, boolean showLoading, boolean toastFailure) {
		prepare();
		client.post(url, params, handler(context, callback, showLoading, toastFailure));
	}

	/** A form request (POST). */
	public void request(Context context, String url, com.loopj.android.http.RequestParams params, HttpCallback callback, boolean showLoading, boolean toastFailure) {
		post(context, url, params, callback, showLoading, toastFailure);
	}

	/** The header is replaced in place, as loopj reads its headers on the request's own thread while another starts. */
	private void prepare() {
		String token = UserCoinUtils.getToken();
		if (token != null) {
			client.addHeader("token", token);
		} else {
			client.removeHeader("token");
		}
	}

	private static AsyncHttpResponseHandler handler(final Context context, final HttpCallback callback, boolean showLoading, final boolean toastFailure) {
		final ProgressDialog loading = showLoading && context instanceof Activity ? ProgressDialog.show(context, null, "请稍候...", true, true) : null;
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				JSONObject reply = JsonUtils.parseJson(content);
				if (JsonUtils.isSuccess(reply)) {
					callback.onSuccess(reply);
				} else {
					fail(JsonUtils.getString(reply, "message"));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				fail(error.getMessage());
			}

			private void fail(String message) {
				if (toastFailure && message != null && !message.isEmpty()) {
					ToastUtils.show(context, message);
				}
				callback.onFailure(message);
			}

			@Override
			public void onFinish() {
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
			}
		};
	}
}
