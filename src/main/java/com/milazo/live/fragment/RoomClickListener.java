/*
 * Shared by FavorClickListener and NewClickListener: the row's tag, set by NewAdapter.bindRow to
 * its room number, goes to KTVActivity as the "roomnumber" extra.
 */
package com.milazo.live.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milazo.live.act.KTVActivity;

/** A tap on a room row (tagged with its room number) opens the room. */
class RoomClickListener implements View.OnClickListener {
	private final Fragment fragment;

	RoomClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(new Intent(fragment.getActivity(), KTVActivity.class).putExtra("roomnumber", (String) view.getTag()));
	}
}
