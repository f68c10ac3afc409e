/*
 * Same as RoomClickListener; only the constructor takes a NewFragment.
 */
package com.milazo.live.fragment;

/** A tap on one of NewFragment's rows opens its room. */
final class NewClickListener extends RoomClickListener {
	NewClickListener(NewFragment fragment) {
		super(fragment);
	}
}
