package com.milazo.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milazo.live.act.UserSession;

import im.apollox.core.AppContext;

/**
 * The newer screens' view of the session: the same prefs and keys that UserSession keeps, read without a Context.
 */
public final class UserCoinUtils {
	private UserCoinUtils() {}

	private static SharedPreferences prefs() {
		return AppContext.get().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE);
	}

	public static String getToken() {
		return UserSession.getToken(AppContext.get());
	}

	public static String getUserId() {
		return UserSession.getUserId(AppContext.get());
	}

	public static String getNickname() {
		return UserSession.getNickname(AppContext.get());
	}

	public static String getAvatar() {
		return prefs().getString("avatar", null);
	}

	public static int getLevel() {
		return prefs().getInt("richlevel", 0);
	}

	/** The coin balance. */
	public static String getCoins() {
		return UserSession.getCoinBalance(AppContext.get());
	}

	public static String getCurrency() {
		return getCoins();
	}

	public static void setCoins(String coins) {
		prefs().edit().putString("balance", coins).commit();
	}

	public static String getExperience() {
		return prefs().getString("experence", null);
	}

	public static String getNextLevelExperience() {
		return prefs().getString("nextlevel", null);
	}

	public static void clearUserInfo() {
		UserSession.logout(AppContext.get());
	}
}
