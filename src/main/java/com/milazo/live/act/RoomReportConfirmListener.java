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

	RoomReportConfirmListener(KTVActivity paramKTVActivity, EditText paramEditText1, EditText paramEditText2) {
		this.activity = paramKTVActivity;
		this.hbSum = paramEditText1;
		this.hbNum = paramEditText2;
	}

	@Override
	public void onClick(View paramView) {
		if ((!TextUtils.isEmpty(this.hbSum.getText().toString().trim()))
				&& (!TextUtils
						.isEmpty(this.hbNum.getText().toString().trim()))) {
			RequestParams localRequestParams = new RequestParams();
			localRequestParams.put("action", "fa");
			localRequestParams.put("from", "mobile");

			localRequestParams.put("roomnumber", this.activity.roomNumber);
			localRequestParams
					.put("total", this.hbSum.getText().toString().trim());
			localRequestParams.put("num", this.hbNum.getText().toString().trim());
			localRequestParams.put("token", UserSession.getToken(this.activity.hostActivity));

			this.activity.httpClient.get(
					"https://app.ktvroom.example/ajax/hongbao.php?",
					localRequestParams, this.activity.sendRedEnvelopeHandler);
			this.activity.reportPopup.dismiss();

			this.hbSum.setText("");
			this.hbNum.setText("");
		} else {
			this.activity.showToast(this.activity.getResources().getString(R.string.red_envelope_tip));
		}
	}
}
