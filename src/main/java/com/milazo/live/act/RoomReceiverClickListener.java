package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milazo.live.R;

class RoomReceiverClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomReceiverClickListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		TextView localTextView = (TextView) this.activity.giftPopupView.findViewById(R.id.gift_title_text);
		if (paramInt == 0)
			localTextView.setText(this.activity.anchorName);
		else
			localTextView
					.setText(this.activity.userListAdapter.getItem(this.activity.selectedUserIndex).mUserName);
		this.activity.amountPopup.dismiss();
	}
}
