package com.milazo.live.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	private ToastUtils() {}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}
}
