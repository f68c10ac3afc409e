/*
 * Handles a successful purchase reply in this order: it takes the new balance from data.coins,
 * stores it with UserCoinUtils, shows it in the window's account text followed by the beans label,
 * toasts the server's message and closes the window.
 */
package com.milazo.live.view.fullRoom;

import com.milazo.live.R;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.UserCoinUtils;
import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** The guard is bought: the new balance is kept and shown, and the window closes. */
final class GuardBuyCallback extends HttpCallback {
	final GuardBuyPopWindow popWindow;

	GuardBuyCallback(GuardBuyPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		String coins = reply.optJSONObject("data").optString("coins");
		UserCoinUtils.setCoins(coins);
		popWindow.accountTv.setText(coins + popWindow.activity.getString(R.string.beans));
		ToastUtils.show(popWindow.activity, reply.optString("message"));
		popWindow.dismiss();
	}
}
