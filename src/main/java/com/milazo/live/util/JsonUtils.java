/*
 * Null-tolerant helpers over org.json: each accepts a null object and returns a fallback instead
 * of throwing.
 */
package com.milazo.live.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	public static JSONObject parseJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				return new JSONObject(json);
			} catch (JSONException err) {
				err.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null only for a null object. A missing key or JSON null gives an empty string, and
	 * numbers or booleans come back as their text.
	 */
	public static String getString(JSONObject obj, String key) {
		String value = null;
		if (obj != null) {
			Object fieldObj = obj.opt(key);
			if (fieldObj != null && fieldObj != JSONObject.NULL) {
				value = fieldObj.toString();
			} else {
				value = "";
			}
		}
		return value;
	}

	/**
	 * -1 marks a null object only; a missing or non-numeric key yields optInt's default of 0.
	 */
	public static int getInt(JSONObject obj, String key) {
		int value = -1;
		if (obj != null) {
			value = obj.optInt(key);
		}
		return value;
	}

	/**
	 * A null object or an absent code gives -1 or 0, neither of which counts as success.
	 */
	public static boolean isSuccess(JSONObject obj) {
		int code = getInt(obj, "code");
		return code == 200;
	}

	public static String getAvatarUrl(String uid) {
		return String
				.format("http://app.example/apis/avatar.php?uid=%s&_t=%d",
						uid, System.currentTimeMillis());
	}

	public static JSONObject getJsonObject(JSONObject obj, String key) {
		if (obj != null) {
			return obj.optJSONObject(key);
		} else {
			return null;
		}
	}

	/**
	 * Always returns a list, empty when the object or array is missing. Array elements that are
	 * not objects become null entries, so callers may see nulls.
	 */
	public static List<JSONObject> getJsonList(JSONObject obj, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (obj != null) {
			JSONArray array = obj.optJSONArray(key);
			if (array != null) {
				int count = array.length();
				for (int i = 0; i < count; i++) {
					list.add(array.optJSONObject(i));
				}
			}
		}
		return list;
	}

}
