package com.milazo.live.util.http;

/** The form fields of a request to the newer API. */
public final class RequestParams {
	private final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The fields as the HTTP client sends them. */
	public com.loopj.android.http.RequestParams getParams() {
		return params;
	}

	public com.loopj.android.http.RequestParams build() {
		return getParams();
	}
}
