/*
 * Account top-up screen. The user picks one of five preset amounts, each read from its view's tag,
 * or the sixth option, which reveals a free-entry field. The pay button validates the shared
 * amount field and opens dialog 0, a payment-method list whose choice goes to
 * ChargeDialogListener. requestCharge posts the order with the session token to PaymentHandler.
 * The user info is requested through BalanceHandler in onCreate and again whenever a started
 * activity returns.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

@SuppressWarnings("deprecation")
public class ChargeActivity extends AbsActivity implements View.OnClickListener {
	TextView balanceView;
	/**
	 * Items of the payment-method dialog; a selected index refers into this array.
	 */
	private static final String[] payMethodNames = { "支付宝" };
	private AsyncHttpResponseHandler userInfoHandler = new BalanceHandler(this);
	AsyncHttpResponseHandler chargeHandler = new PaymentHandler(this);
	/**
	 * Whole-number charge amount; 0 means none chosen, which the pay button rejects.
	 */
	int amount;

	private Button payButton;
	private TextView amountOption1;
	private TextView amountOption2;
	private TextView amountOption3;
	private TextView amountOption4;
	private TextView amountOption5;
	private TextView customAmountOption;

	private EditText customAmountInput;

	/**
	 * Set to this activity in onCreate, so the static requestCharge can pass a Context to
	 * UserSession.
	 */
	AbsActivity activity;

	// Submits an Alipay charge order for the given amount
	static void requestCharge(ChargeActivity activity, int amount) {
		// Progress is shown before posting. The amount goes out as its decimal string, for example
		// 50 as "50"; the other fields are fixed values.
		activity.showProgress(activity.resources.getString(R.string.charge_submitting));
		RequestParams params = new RequestParams();
		params.put("chooseuserid", "0");
		params.put("p3_Amt", String.valueOf(amount));
		params.put("paychannel", "7");
		params.put("agentid", "0");
		params.put("showuserid", "0");
		params.put("token", UserSession.getToken(activity.activity));
		activity.httpClient.post("https://api.livestream.example/apis/alipay/alipayto2.php?",
				params, activity.chargeHandler);
	}

	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		params.put("action", "getuserinfo");
		params.put("userid", UserSession.getUserId(this));
		this.httpClient.get("http://api.livestream.example/iumobile/apis/index.php?",
				params, this.userInfoHandler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores request and result codes: any return to this screen sends a fresh user-info
		// request.
		loadUserInfo();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.charge_close) {
			finish();
		} else if (view.getId() == R.id.charge_button) {
			// The typed value counts only while the custom field is visible and not blank;
			// otherwise the amount set by the last preset click stands.
			if (customAmountInput.getVisibility() == View.VISIBLE && !customAmountInput.getText().toString().trim().equals("")) {
				float tmpAmount = 0;
				try {
					// Non-numeric input is caught and leaves tmpAmount at 0, which the check below
					// rejects.
					tmpAmount = Float.parseFloat(customAmountInput.getText()
							.toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The cast truncates, so the comparison catches fractions. "12.5" gives amount 12,
				// and 12.5 > 12 shows the error. "50" gives 50 and passes. "0" or a negative fails
				// the second test.
				amount = (int) tmpAmount;
				if (tmpAmount > amount || tmpAmount <= 0) {
					showToast(getString(R.string.please_enter_correct_amount));
					return;
				}
			}
			// Reached with 0 when nothing was picked, or when the custom field is visible but
			// blank, since choosing it resets amount to 0.
			if (amount <= 0) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.prompt))
						.setMessage(R.string.charge_promot)
						.show();
			} else {
				showDialog(0);
			}

		} else if (view.getId() == R.id.chargeoption1) {
			// Each preset's tag must hold a numeric String, or the cast or parseInt throws.
			amount = Integer.parseInt((String) amountOption1.getTag());

			amountOption1.setSelected(true);
			amountOption2.setSelected(false);
			amountOption3.setSelected(false);
			amountOption4.setSelected(false);
			amountOption5.setSelected(false);
			customAmountOption.setSelected(false);

			customAmountInput.setVisibility(View.GONE);
		} else if (view.getId() == R.id.chargeoption2) {
			amount = Integer.parseInt((String) amountOption2.getTag());

			amountOption1.setSelected(false);
			amountOption2.setSelected(true);
			amountOption3.setSelected(false);
			amountOption4.setSelected(false);
			amountOption5.setSelected(false);
			customAmountOption.setSelected(false);

			customAmountInput.setVisibility(View.GONE);
		} else if (view.getId() == R.id.chargeoption3) {
			amount = Integer.parseInt((String) amountOption3.getTag());

			amountOption1.setSelected(false);
			amountOption2.setSelected(false);
			amountOption3.setSelected(true);
			amountOption4.setSelected(false);
			amountOption5.setSelected(false);
			customAmountOption.setSelected(false);

			customAmountInput.setVisibility(View.GONE);
		} else if (view.getId() == R.id.chargeoption4) {
			amount = Integer.parseInt((String) amountOption4.getTag());

			amountOption1.setSelected(false);
			amountOption2.setSelected(false);
			amountOption3.setSelected(false);
			amountOption4.setSelected(true);
			amountOption5.setSelected(false);
			customAmountOption.setSelected(false);

			customAmountInput.setVisibility(View.GONE);
		} else if (view.getId() == R.id.chargeoption5) {
			amount = Integer.parseInt((String) amountOption5.getTag());

			amountOption1.setSelected(false);
			amountOption2.setSelected(false);
			amountOption3.setSelected(false);
			amountOption4.setSelected(false);
			amountOption5.setSelected(true);
			customAmountOption.setSelected(false);

			customAmountInput.setVisibility(View.GONE);
		} else if (view.getId() == R.id.chargeoption6) {
			// Clears any earlier preset so a blank custom field cannot reuse it; the real value is
			// read from the input at pay time.
			amount = 0;

			amountOption1.setSelected(false);
			amountOption2.setSelected(false);
			amountOption3.setSelected(false);
			amountOption4.setSelected(false);
			amountOption5.setSelected(false);
			customAmountOption.setSelected(true);

			customAmountInput.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		amount = 0;
		setContentView(R.layout.activity_charge);

		this.balanceView = ((TextView) findViewById(R.id.user_balance));

		findViewById(R.id.charge_close).setOnClickListener(this);
		payButton = (Button) findViewById(R.id.charge_button);
		payButton.setOnClickListener(this);

		amountOption1 = (TextView) findViewById(R.id.chargeoption1);
		amountOption2 = (TextView) findViewById(R.id.chargeoption2);
		amountOption3 = (TextView) findViewById(R.id.chargeoption3);
		amountOption4 = (TextView) findViewById(R.id.chargeoption4);
		amountOption5 = (TextView) findViewById(R.id.chargeoption5);
		customAmountOption = (TextView) findViewById(R.id.chargeoption6);

		customAmountInput = (EditText) findViewById(R.id.charge_input);

		amountOption1.setOnClickListener(this);
		amountOption2.setOnClickListener(this);
		amountOption3.setOnClickListener(this);
		amountOption4.setOnClickListener(this);
		amountOption5.setOnClickListener(this);
		customAmountOption.setOnClickListener(this);

		loadUserInfo();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// The id is ignored, so every managed dialog here is this single-entry method picker.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("选择支付方式")
				.setItems(payMethodNames, new ChargeDialogListener(this))
				.create();
		return dialog;
	}
}
