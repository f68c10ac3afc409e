/*
 * Registration screen that validates the form, sends a signed register request, and requests SMS
 * codes while the code button is locked out. A static login helper posts a signed login request.
 * Each request uses the activity's httpClient with a handler created at construction. Every
 * signature is built from the same constant, the current time in seconds and the phone number.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.regex.Pattern;

public class SignupActivity extends AbsActivity implements View.OnClickListener {

	EditText phoneInput;
	EditText passwordInput;
	private EditText confirmInput;
	private EditText nicknameInput;
	private EditText codeInput;

	private CheckBox agreeBox;
	private TextView userClauseView;
	private TextView privacyClauseView;

	Button codeButton;
	/**
	 * Static, so every SignupActivity shares this one Handler.
	 */
	static Handler mainHandler = new Handler();

	int countdown = 60;

	private ImageView femaleIcon;
	private ImageView maleIcon;

	/**
	 * Sent as the "gender" parameter, so it must stay in step with which icon is selected.
	 */
	private int gender = 0; // 0 male 1 female;

	// Requests are signed with secret + timestamp + phone number.
	static void login(SignupActivity activity, String phone, String password) {
		// Seconds, not milliseconds: 1234567 ms gives "1234", and the same string is sent as
		// "time" and used in the signature.
		long timestamp = System.currentTimeMillis() / 1000;
		String timer = timestamp + "";
		String src = "YOUR_SIGN_SECRET" + timer + phone;

		// The signature source is built before these checks, but nothing is sent unless both the
		// phone and the password are non-empty.
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.error_field_required);
		} else if (TextUtils.isEmpty(password)) {
			activity.showToast(R.string.password_required);
		} else {
			activity.showProgress(R.string.logging_in);
			RequestParams params = new RequestParams();
			params.put("action", "login");
			params.put("mobileno", phone);
			params.put("password", password);
			params.put("time", timer);
			params.put("sign", StringUtils.sign(src));
			// Posts with the activity's loginHandler, so the reply goes to a SignupSuccessHandler.
			activity.httpClient.post("https://live.example/iumobile/apis/index.php?", params,
					activity.loginHandler);
		}
	}

	private void selectGender(int g) {
		// Tapping the already selected icon changes nothing.
		if (g == gender) {
			return;
		}
		gender = g;
		if (gender == 0) {
			maleIcon.setSelected(true);
			femaleIcon.setSelected(false);
		} else {
			maleIcon.setSelected(false);
			femaleIcon.setSelected(true);
		}
	}

	private AsyncHttpResponseHandler registerHandler = new SignupResponseHandler(this);

	private AsyncHttpResponseHandler smsHandler = new SignupErrorHandler(
			this);

	AsyncHttpResponseHandler loginHandler = new SignupSuccessHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request code 0 opens IndexActivity, whatever resultCode is.
		if (requestCode == 0) {
			startActivity(new Intent(this, IndexActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.signup_back_btn:
				finish();
				break;
			case R.id.submit_btn:
				// Unlike the other fields, the phone number is not trimmed, so it is signed and
				// sent exactly as typed.
				final String phone = phoneInput.getText().toString();
				final String password = passwordInput.getText().toString()
						.trim();
				final String password2 = confirmInput.getText().toString()
						.trim();
				final String nickname = nicknameInput.getText().toString().trim();
				final String code = codeInput.getText().toString().trim();

				long timestamp = System.currentTimeMillis() / 1000;
				String timer = timestamp + "";
				String src = "YOUR_SIGN_SECRET" + timer + phone;

				// Checks run in order and only the first failure is shown; with an empty nickname
				// and an empty code, for example, only nickname_required appears.
				if (TextUtils.isEmpty(phone)) {
					showToast(R.string.error_field_required);
				} else if (TextUtils.isEmpty(password)) {
					showToast(R.string.password_required);
				} else if (TextUtils.isEmpty(nickname)) {
					showToast(R.string.nickname_required);
				} else if (!Pattern.matches(
						"[0-9a-zA-Z\\u4e00-\\u9fa5]{2,10}",
						nickname)) {
					// Reached when the nickname is not 2 to 10 digits, ASCII letters or CJK
					// ideographs in U+4E00 to U+9FA5: "ab" passes, while "a" and "a_b" fail.
					showToast(R.string.invalid_nickname);
				} else if (TextUtils.isEmpty(code)) {
					showToast(R.string.code_required);
				} else if (!password.equals(password2)) {
					// Both entries are compared after trimming, so entries that differ only in
					// outer spaces still match.
					showToast(R.string.error_incorrect_match);
				} else if (!agreeBox.isChecked()) {
					showToast(R.string.clause_uncheck);
				} else {
					showProgress(R.string.signing);
					RequestParams params = new RequestParams();
					params.put("action", "register");
					params.put("mobileno", phone);
					params.put("password", password);
					params.put("code", code);
					params.put("nickname", nickname);
					// 0 for male and 1 for female, as set by selectGender.
					params.put("gender", String.valueOf(gender));
					params.put("time", timer);
					params.put("sign", StringUtils.sign(src));
					httpClient.post("https://live.example/iumobile/apis/index.php?", params,
							registerHandler);
				}
				break;
			case R.id.female_icon:
				selectGender(1);
				break;
			case R.id.male_icon:
				selectGender(0);
				break;
			case R.id.code_btn:
				String phone1 = phoneInput.getText().toString();

				long now = System.currentTimeMillis() / 1000;
				String now1 = now + "";
				String src2 = "YOUR_SIGN_SECRET" + now1 + phone1;

				// The whole number must match: an optional "+" with digits, then 1, one of 3, 4, 5
				// or 8, and nine more digits. "13812345678" passes and "12812345678" fails.
				if (!TextUtils.isEmpty(phone1)
						&& Pattern
						.matches(
								"(\\+\\d+)?1[3458]\\d{9}$",
								phone1)) {
					// The button is disabled and greyed, and CountdownRunnable starts on a new
					// thread with this activity, all before the request; an invalid number skips
					// all of this.
					codeButton.setEnabled(false);
					codeButton.setBackgroundColor(getResources().getColor(R.color.gray_background));
					codeButton.setTextColor(getResources().getColor(R.color.gray_text));
					new Thread(new CountdownRunnable(this)).start();
					showProgress(R.string.signing);
					// The reply goes to smsHandler, a SignupErrorHandler.
					RequestParams params2 = new RequestParams();
					params2.put("action", "phonesms");
					params2.put("mobileno", phone1);
					params2.put("time", now1);
					params2.put("sign", StringUtils.sign(src2));
					httpClient.get("http://live.example/iumobile/apis/index.php?", params2,
							smsHandler);
				} else {
					// An empty number and an ill-formed number show the same required-field
					// message.
					showToast(R.string.error_field_required);
				}
				break;
			case R.id.user_clause_view:
				Intent gotoClause = new Intent(this, ClauseActivity.class);
				// The type is passed as a String rather than an int, so it has to be read back
				// with getStringExtra.
				gotoClause.putExtra("type", "1");
				startActivity(gotoClause);
				break;
			case R.id.privacy_clause_view:
				Intent gotoClause2 = new Intent(this, ClauseActivity.class);
				gotoClause2.putExtra("type", "2");
				startActivity(gotoClause2);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_signup);

		// Set up the signup form.
		findViewById(R.id.signup_back_btn).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.code_btn);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		nicknameInput = (EditText) findViewById(R.id.nickname_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		confirmInput = (EditText) findViewById(R.id.confirm_input);
		codeInput = (EditText) findViewById(R.id.code_input);
		agreeBox = (CheckBox) findViewById(R.id.clause_checkbox);
		femaleIcon = (ImageView) findViewById(R.id.female_icon);
		maleIcon = (ImageView) findViewById(R.id.male_icon);

		userClauseView = (TextView) findViewById(R.id.user_clause_view);
		privacyClauseView = (TextView) findViewById(R.id.privacy_clause_view);

		// setFlags replaces every paint flag, so anti-aliasing has to be switched on again on the
		// next line.
		userClauseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userClauseView.getPaint().setAntiAlias(true);

		privacyClauseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		privacyClauseView.getPaint().setAntiAlias(true);

		codeButton.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		userClauseView.setOnClickListener(this);
		privacyClauseView.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		// Matches the initial gender of 0. Without this line no icon would show as selected,
		// because selectGender ignores a value equal to the current one.
		maleIcon.setSelected(true);
	}

}
