/*
 * Writes a preset amount into the gift popup's quantity field when a row is tapped, then closes
 * the emoji popup if it is open.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.milazo.live.R;

class RoomQuantityClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomQuantityClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The tapped position indexes this array directly. Position 3 writes 520, and any position
		// past 5 throws.
		String[] arrayOfString = { "50", "100", "300", "520", "1314",
				"3344" };
		((EditText) this.activity.giftPopupView
				.findViewById(R.id.quantity)).setText(arrayOfString[position]);
		if (this.activity.emojiPopup.isShowing())
			this.activity.emojiPopup.dismiss();
	}
}
