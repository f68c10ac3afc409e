/*
 * Static helpers over one private SharedPreferences file. saveSession writes the whole profile
 * after login, the getters read single keys back with null as the default, and logout wipes the
 * file. Every call goes through the application context, so any Context works and all callers
 * share the same file.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the prefs file and under the keys that MineFragment, MineUserInfoHandler and the room
 * read directly. A guest has no token.
 */
public final class UserSession {
	public static final String PREFS = "com.jusisoft.microy.pref";

	private UserSession() {}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * totalcost is stored under "experence" and richlevel as an int. commit writes synchronously,
	 * so a read right after this call sees the new values.
	 */
	public static void saveSession(Context context, String userId, String nickname, String token, String usernumber,
			String totalcost, String balance, String gender, String viplevel, String birthday, int richlevel, String nextlevel) {
		prefs(context).edit()
				.putString("user_id", userId)
				.putString("nickname", nickname)
				.putString("token", token)
				.putString("usernumber", usernumber)
				.putString("experence", totalcost)
				.putString("balance", balance)
				.putString("gender", gender)
				.putString("viplevel", viplevel)
				.putString("birthday", birthday)
				.putInt("richlevel", richlevel)
				.putString("nextlevel", nextlevel)
				.commit();
	}

	/**
	 * Only the presence of a token decides this; no other key is looked at.
	 */
	public static boolean isLoggedIn(Context context) {
		return getToken(context) != null;
	}

	/**
	 * clear removes every key in the file, including keys that other classes write, such as
	 * "avatar" from FetchUserInfoCallback.
	 */
	public static void logout(Context context) {
		prefs(context).edit().clear().commit();
	}

	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}

	public static String getUserId(Context context) {
		return prefs(context).getString("user_id", null);
	}

	/** The user's nickname, or null for a guest. */
	public static String getNickname(Context context) {
		return prefs(context).getString("nickname", null);
	}

	public static String getBirthday(Context context) {
		return prefs(context).getString("birthday", null);
	}

	public static String getCoinBalance(Context context) {
		return prefs(context).getString("balance", null);
	}
}
