package com.milazo.live.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.milazo.live.R;

public final class ResourceUtils {
	private ResourceUtils() {}

	/** The drawable with this resource name, or null when there is none. */
	public static Drawable getDrawable(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	/** The picture shown until a user's avatar has loaded. */
	public static Drawable getDefaultHeader(Context context) {
		return context.getResources().getDrawable(R.drawable.default_avatar);
	}
}
