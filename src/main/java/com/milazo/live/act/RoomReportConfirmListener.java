/*
 * When both of the popup's inputs are filled in, sends them with the room number and the session
 * token as a GET request. The reply is handled asynchronously by the activity's
 * sendRedEnvelopeHandler.
 */
package com.milazo.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.milazo.live.R;
import com.loopj.android.http.RequestParams;

class RoomReportConfirmListener implements View.OnClickListener {
	final KTVActivity activity;
	private final EditText hbSum;
	private final EditText hbNum;

	RoomReportConfirmListener(KTVActivity activity, EditText sumInput, EditText numInput) {
		this.activity = activity;
		this.hbSum = sumInput;
		this.hbNum = numInput;
	}

	@Override
	public void onClick(View view) {
		// Only emptiness after trimming is checked. The text is not parsed as a number, so "abc"
		// would still be sent.
		if ((!TextUtils.isEmpty(this.hbSum.getText().toString().trim()))
				&& (!TextUtils
						.isEmpty(this.hbNum.getText().toString().trim()))) {
			RequestParams params = new RequestParams();
			params.put("action", "fa");
			params.put("from", "mobile");

			params.put("roomnumber", this.activity.roomNumber);
			params
					.put("total", this.hbSum.getText().toString().trim());
			params.put("num", this.hbNum.getText().toString().trim());
			params.put("token", UserSession.getToken(this.activity.hostActivity));

			this.activity.httpClient.get(
					"https://app.ktvroom.example/ajax/hongbao.php?",
					params, this.activity.sendRedEnvelopeHandler);
			// The popup is dismissed and the fields cleared right after the request is queued,
			// without waiting for the reply.
			this.activity.reportPopup.dismiss();

			this.hbSum.setText("");
			this.hbNum.setText("");
		} else {
			// On this path the typed text stays in place so the user can complete it.
			this.activity.showToast(this.activity.getResources().getString(R.string.red_envelope_tip));
		}
	}
}
