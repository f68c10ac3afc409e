/*
 * Dismisses the report popup and empties both of its input fields.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.EditText;

class RoomReportCancelListener implements View.OnClickListener {
	final KTVActivity activity;
	private final EditText hbSum;
	private final EditText hbNum;

	RoomReportCancelListener(KTVActivity activity, EditText sumInput, EditText numInput) {
		this.activity = activity;
		this.hbSum = sumInput;
		this.hbNum = numInput;
	}

	@Override
	public void onClick(View view) {
		this.activity.reportPopup.dismiss();
		// The fields are cleared after dismissal, so nothing typed carries over to the next time
		// the popup is shown.
		this.hbSum.setText("");
		this.hbNum.setText("");
	}
}
