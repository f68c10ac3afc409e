package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.milazo.live.R;

class RoomQuantityClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomQuantityClickListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		String[] arrayOfString = { "50", "100", "300", "520", "1314",
				"3344" };
		((EditText) this.activity.giftPopupView
				.findViewById(R.id.quantity)).setText(arrayOfString[paramInt]);
		if (this.activity.emojiPopup.isShowing())
			this.activity.emojiPopup.dismiss();
	}
}
