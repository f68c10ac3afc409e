/*
 * Receives the user info response for the mine fragment. On code 200 it copies fields from the
 * "info" object into the UserSession.PREFS shared preferences and then calls refreshUserInfo on
 * the fragment. Any other code shows the data_error toast, and onFinish does nothing.
 */
package com.milazo.live.frag;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.milazo.live.R;
import com.milazo.live.act.UserSession;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class MineUserInfoHandler extends AsyncHttpResponseHandler {
	final MineFragment fragment;

	MineUserInfoHandler(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSuccess(String content) {
		JSONObject json = JsonUtils.parseJson(content);
		// Only a code of exactly 200 counts as success, and the "info" object is read only in that
		// case.
		int code = JsonUtils.getInt(json, "code");
		if (code == 200) {
			json = JsonUtils.getJsonObject(json, "info");
			String userId = JsonUtils.getString(json, "userid");
			// The value of "totalcost" is stored below under the key "experence". Unlike the other
			// fields, which are strings, richlevel is read as an int and stored with putInt.
			String experence = JsonUtils.getString(json, "totalcost");
			String usernumber = JsonUtils.getString(json, "usernumber");
			String nickname = JsonUtils.getString(json, "nickname");
			String balance = JsonUtils.getString(json, "balance");
			String gender = JsonUtils.getString(json, "gender");
			String viplevel = JsonUtils.getString(json, "viplevel");
			String birthday = JsonUtils.getString(json, "birthday");
			int richlevel = JsonUtils.getInt(json, "richlevel");
			String nextlevel = JsonUtils.getString(json, "nextlevel");
			SharedPreferences pref = fragment.getActivity().getApplicationContext().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("user_id", userId);
			editor.putString("nickname", nickname);
			editor.putString("usernumber", usernumber);
			editor.putString("experence", experence);
			editor.putString("balance", balance);
			editor.putString("gender", gender);
			editor.putString("viplevel", viplevel);
			editor.putString("birthday", birthday);
			editor.putInt("richlevel", richlevel);
			editor.putString("nextlevel", nextlevel);
			// commit writes the preferences synchronously, so the values are stored before
			// refreshUserInfo runs.
			editor.commit();
			fragment.refreshUserInfo();
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
		}
	}

}
