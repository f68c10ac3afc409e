/*
 * Shows ChargeActivity's balance from the balance reply: on a success result it reads info.balance
 * and writes it into the activity's balance view. A failed result leaves the view unchanged.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class BalanceHandler extends AsyncHttpResponseHandler {
	final ChargeActivity chargeActivity;

	BalanceHandler(ChargeActivity chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	public final void onSuccess(String response) {
		JSONObject json = JsonUtils.parseJson(response);
		if (JsonUtils.isSuccess(json)) {
			JSONObject info = JsonUtils.getJsonObject(json, "info");
			String balance = JsonUtils.getString(info, "balance");
			// The text is the UserSession coin-balance string, then the bi string resource, a
			// full-width colon and the raw balance string.
			this.chargeActivity.balanceView.setText(UserSession.getCoinBalance(this.chargeActivity) + this.chargeActivity.getString(R.string.bi)
					+ " ：" + balance);
		}
	}
}
