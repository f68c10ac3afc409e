package com.milazo.live.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
	private static final String[] ZODIAC = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/** The first day of the next sign in each month (January's 20th starts Aquarius). */
	private static final int[] ZODIAC_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final Pattern EMOJI = Pattern.compile("\\[mb(\\d+)\\]");
	private static final Random RANDOM = new Random();

	private StringUtils() {}

	/** The request signature: MD5 of the text, as 32 lower-case hex digits. */
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String escapeHtml(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/** A string of the given number of random digits. */
	public static String randomId(Integer length) {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < length; i++) {
			id.append(RANDOM.nextInt(10));
		}
		return id.toString();
	}

	/** Chat text as HTML: escaped, with each emoji code [mbN] shown as emoji N. */
	public static String formatContent(String content) {
		Matcher m = EMOJI.matcher(escapeHtml(content));
		StringBuffer html = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(html, "<img src=\"file:///android_res/drawable/face" + m.group(1) + ".gif\"/>");
		}
		m.appendTail(html);
		return html.toString();
	}

	/** The western zodiac sign of a birthday; month counts from 0. */
	public static String getZodiac(int month, int day) {
		return day < ZODIAC_START[month] ? ZODIAC[month] : ZODIAC[month + 1];
	}
}
