package com.milazo.live.util;

import java.util.regex.Pattern;

/** The account form checks, as the older sign-up screen makes them. */
public final class PhoneUtils {
	private PhoneUtils() {}

	public static boolean isPhoneNumber(String phone) {
		return Pattern.matches("(\\+\\d+)?1[3458]\\d{9}$", phone);
	}

	/** 2 to 10 letters, digits or Chinese characters. */
	public static boolean isValidNickname(String nickname) {
		return Pattern.matches("[0-9a-zA-Z\\u4e00-\\u9fa5]{2,10}", nickname);
	}
}
