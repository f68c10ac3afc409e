package com.milazo.live.util;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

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

	/** Drops whitespace from typed text. */
	public static InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			if (!Character.isWhitespace(source.charAt(i))) {
				kept.append(source.charAt(i));
			}
		}
		return kept.length() == end - start ? null : kept;
	};

	/** The request signature for a phone number at a time, as the older API signs it. */
	public static String getSign(String time, String phone) {
		return StringUtils.sign("YOUR_SIGN_SECRET" + time + phone);
	}

	/** The token of the second password-reset step: the first step's sign with the request's timestamp. */
	public static String getReviseSign(String sign, String timestamp) {
		return StringUtils.sign(sign + timestamp);
	}

	/** A password as the newer API takes it: Base64 of its UTF-8 bytes. */
	public static String encodePassword(String password) {
		return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
