/*
 * Adds nothing to RoomClickListener; only the constructor's parameter type differs.
 */
package com.milazo.live.fragment;

/** A tap on one of FavorFragment's rows opens its room. */
final class FavorClickListener extends RoomClickListener {
	FavorClickListener(FavorFragment fragment) {
		super(fragment);
	}
}
