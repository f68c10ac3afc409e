/*
 * Sets the gift popup's title to the chosen receiver's name, then closes the amount popup.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milazo.live.R;

class RoomReceiverClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomReceiverClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		TextView titleText = (TextView) this.activity.giftPopupView.findViewById(R.id.gift_title_text);
		// Row 0 shows anchorName. Any other row shows the name at selectedUserIndex, which
		// RoomUserSelectListener records, rather than the tapped position.
		if (position == 0)
			titleText.setText(this.activity.anchorName);
		else
			titleText
					.setText(this.activity.userListAdapter.getItem(this.activity.selectedUserIndex).mUserName);
		this.activity.amountPopup.dismiss();
	}
}
