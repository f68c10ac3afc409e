package com.milazo.live.util.http;

import org.json.JSONObject;

/**
 * The reply to a request to the newer API: {"code":200,"data":...} on success, any other code with a message on
 * failure. Runs on the main thread.
 */
public abstract class HttpCallback {
	/** Called with the whole reply when its code is 200. */
	public abstract void onSuccess(JSONObject reply);

	/** Called with the server's message, or the transport's, when the request did not succeed. */
	public void onFailure(String message) {
	}
}
