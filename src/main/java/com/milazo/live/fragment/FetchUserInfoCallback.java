/*
 * Copies the card from the reply's data into the same prefs file that UserSession reads, then has
 * MineFragment redraw from it.
 */
package com.milazo.live.fragment;

import android.content.Context;

import com.milazo.live.act.UserSession;
import com.milazo.live.util.http.HttpCallback;

import org.json.JSONObject;

/** The user's card from service/flush, stored in the session and shown. */
final class FetchUserInfoCallback extends HttpCallback {
	final MineFragment fragment;

	FetchUserInfoCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject data = reply.optJSONObject("data");
		// Only these keys change; the token and all other keys stay, so the user stays logged in.
		// totalcost goes under "experence", as in UserSession.saveSession.
		fragment.getActivity().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).edit()
				.putString("user_id", data.optString("userid"))
				.putString("nickname", data.optString("nickname"))
				.putString("avatar", data.optString("avatar"))
				.putInt("richlevel", data.optInt("richlevel"))
				.putString("balance", data.optString("balance"))
				.putString("experence", data.optString("totalcost"))
				.putString("nextlevel", data.optString("nextlevel"))
				.commit();
		// Runs after commit, which writes synchronously, so the redraw sees the new values.
		fragment.refreshAll();
	}
}
