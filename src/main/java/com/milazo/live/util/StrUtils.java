package com.milazo.live.util;

import android.text.TextUtils;

/** The newer screens' string helpers. */
public final class StrUtils {
	private StrUtils() {}

	/** An avatar or image path from the server as a URL: full URLs stay, paths go to the static host. */
	public static String toUrl(String path) {
		if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return "http://static.example/" + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** A coin amount as shown on the profile card, e.g. "1200 秀币"; nothing known shows 0. */
	public static CharSequence formatCurrency(String amount) {
		return (TextUtils.isEmpty(amount) ? "0" : amount) + " 秀币";
	}
}
