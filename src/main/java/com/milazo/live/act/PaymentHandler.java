/*
 * Turns the payment-order reply for ChargeActivity into extras for ChargeWebView, starts that
 * screen and closes the charge screen. Every field is copied under the same name it has in the
 * reply.
 */
package com.milazo.live.act;

import android.content.Intent;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class PaymentHandler extends AsyncHttpResponseHandler {
	final ChargeActivity chargeActivity;

	PaymentHandler(ChargeActivity chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	public final void onFinish() {
		// Runs after success or failure, so the progress indicator is always hidden.
		this.chargeActivity.hideProgress();
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		// Only a null response skips the hand-off; the fields are copied whatever the parsed JSON
		// holds.
		if (response != null) {
			// hand the payment form fields over to the web view
			Intent intent = new Intent(this.chargeActivity.activity,
					ChargeWebView.class);
			// The extras keep the reply's key names, so ChargeWebView must read exactly these
			// keys.
			intent.putExtra("action",
					JsonUtils.getString(json, "action"));
			intent.putExtra("charset",
					JsonUtils.getString(json, "charset"));
			intent.putExtra("_input_charset",
					JsonUtils.getString(json, "_input_charset"));
			intent.putExtra("body",
					JsonUtils.getString(json, "body"));
			intent.putExtra("notify_url",
					JsonUtils.getString(json, "notify_url"));
			intent.putExtra("out_trade_no",
					JsonUtils.getString(json, "out_trade_no"));
			intent.putExtra("partner",
					JsonUtils.getString(json, "partner"));
			intent.putExtra("payment_type",
					JsonUtils.getString(json, "payment_type"));
			intent.putExtra("return_url",
					JsonUtils.getString(json, "return_url"));
			intent.putExtra("seller_id",
					JsonUtils.getString(json, "seller_id"));
			intent.putExtra("service",
					JsonUtils.getString(json, "service"));
			intent.putExtra("show_url",
					JsonUtils.getString(json, "show_url"));
			// total_fee is the one value stored as an int; the others are strings.
			intent.putExtra("total_fee",
					JsonUtils.getInt(json, "total_fee"));
			intent.putExtra("subject",
					JsonUtils.getString(json, "subject"));
			intent.putExtra("sign",
					JsonUtils.getString(json, "sign"));
			intent.putExtra("sign_type",
					JsonUtils.getString(json, "sign_type"));
			// The web view is started before ChargeActivity finishes, so the back stack moves
			// straight to it.
			this.chargeActivity.startActivity(intent);
			this.chargeActivity.finish();
		}
	}
}
