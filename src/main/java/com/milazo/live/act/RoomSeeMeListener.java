/*
 * Click listener that holds the activity; its onClick takes no action.
 */
package com.milazo.live.act;

import android.view.View;

class RoomSeeMeListener implements View.OnClickListener {
	final KTVActivity activity;

	RoomSeeMeListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
