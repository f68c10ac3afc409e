/*
 * Glide target for the profile picture: the request's placeholder is shown when loading starts and
 * is replaced by the bitmap once it is ready. Both write to MineFragment's headimage field at
 * callback time.
 */
package com.milazo.live.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Puts the loaded avatar (or the placeholder while it loads) into the profile card. */
final class AvatarLoadListener extends SimpleTarget<Bitmap> {
	final MineFragment fragment;

	AvatarLoadListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		fragment.headimage.setImageDrawable(placeholder);
	}

	@Override
	public void onResourceReady(Bitmap avatar, GlideAnimation<? super Bitmap> animation) {
		fragment.headimage.setImageBitmap(avatar);
	}
}
