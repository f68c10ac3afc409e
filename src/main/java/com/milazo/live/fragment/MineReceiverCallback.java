/*
 * Each type handled here calls the same fetchUserInfo, so the types differ only in what triggers
 * them; none changes the card directly.
 */
package com.milazo.live.fragment;

import com.milazo.live.broadcast.MineBroadcastCallback;

/** Every change a broadcast tells of (a charge, a profile edit, a follow, a gift) refreshes the profile card. */
final class MineReceiverCallback implements MineBroadcastCallback {
	final MineFragment fragment;

	MineReceiverCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onType2() {
		fragment.fetchUserInfo();
	}

	@Override
	public void onType3() {
		fragment.fetchUserInfo();
	}

	@Override
	public void onType4() {
		fragment.fetchUserInfo();
	}

	@Override
	public void onType5() {
		fragment.fetchUserInfo();
	}
}
