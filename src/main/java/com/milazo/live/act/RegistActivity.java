/*
 * Collects phone number, password twice, nickname and SMS code for sign-up, with every field
 * limited by StrUtils.inputFilter. The code button sends the time, phone and a sign built from
 * both to the SMS endpoint, and the reply goes to SmsRequestCallback. The register button runs
 * local checks in a fixed order and then posts the form, with the password encoded, to the
 * register endpoint. RegisterRequestCallback receives the phone and the raw password.
 * startCountdown greys out and disables the code button and runs RegistCountdownRunnable, which
 * receives this activity, on a new thread.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.common.BaseActivity;
import com.milazo.live.util.PhoneUtils;
import com.milazo.live.util.StrUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

/**
 * 注册页
 */
public class RegistActivity extends BaseActivity {
    @BindDrawable(R.drawable.shape_rc_6_main_color)
    Drawable shapeRcMainColor;
    @BindDrawable(R.drawable.shape_rc_6_gray)
    Drawable shapeRcGray;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.passwd_confirm_et)
    EditText passwdConfirmEt;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.verification_et)
    EditText verificationEt;
    @BindView(R.id.verification_btn)
    Button verificationBtn;

    final Context context = this;

    //验证码防抖
    int countdown = 60;
    boolean countingDown = false;
    static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        ButterKnife.bind(this);

        phoneNumberEt.setFilters(new InputFilter[]{StrUtils.inputFilter});
        nicknameEt.setFilters(new InputFilter[]{StrUtils.inputFilter});
        passwordEt.setFilters(new InputFilter[]{StrUtils.inputFilter});
        passwdConfirmEt.setFilters(new InputFilter[]{StrUtils.inputFilter});
        verificationEt.setFilters(new InputFilter[]{StrUtils.inputFilter});

        title.setText(R.string.regist_title);

        // The phone watcher receives this activity, so it can reach the bound views after bind has
        // run.
        phoneNumberEt.addTextChangedListener(new RegistPhoneTextWatcher(this));
    }

    @OnClick({R.id.back_btn, R.id.verification_btn, R.id.regist_clause, R.id.regist_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn: //回退
                finish();
                break;
            case R.id.verification_btn:
                requestSmsCode();
                break;
            case R.id.regist_clause:
                startActivity(new Intent(context, ClauseActivity.class).putExtra("type", "1"));
                break;
            case R.id.regist_btn:
                submitRegistration();
                break;
        }
    }

    //开始倒数 防抖
    final void startCountdown() {
        countingDown = true;
        verificationBtn.setEnabled(false);
        verificationBtn.setBackgroundDrawable(shapeRcGray);

        // The runnable runs on its own thread rather than the UI thread, so any button update it
        // makes must be passed back to the main thread.
        new Thread(new RegistCountdownRunnable(this)).start();
    }

    //获取短信验证码
    private void requestSmsCode() {
        String phone = phoneNumberEt.getText().toString();
        // The timestamp is in whole seconds since the epoch and goes into both time and sign, so
        // one value must be used for both.
        String time = System.currentTimeMillis() / 1000 + "";

        // An empty phone number, or one rejected by PhoneUtils, shows the phone error and sends no
        // request. Unlike registration, this phone value is not trimmed.
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(context, R.string.phone_error);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("time", time);
        params.put("mobileno", phone);
        // The sign covers only the time and the phone number.
        params.put("sign", StrUtils.getSign(time, phone));

        HttpClient.getInstance().request(this, "https://api.livestream.example/base/phonesms", params.build(), new SmsRequestCallback(this), true, true);
    }

    //提交注册信息
    private void submitRegistration() {
        String mobileno = phoneNumberEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String passwdConfirm = passwdConfirmEt.getText().toString().trim();
        String nickname = nicknameEt.getText().toString().trim();
        String code = verificationEt.getText().toString().trim();
        String time = System.currentTimeMillis() / 1000 + "";

        // Checks run in this order and stop at the first failure, each with a single toast.
        // Example: password "abc12" typed twice passes the match check but has length 5 < 6, so
        // the length error is shown. An empty password shows the same length message.
        if (TextUtils.isEmpty(mobileno)) {
            ToastUtils.show(context, R.string.phone_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, R.string.password_length_error);
            return;
        }

        if (!password.equals(passwdConfirm)) {
            ToastUtils.show(context, R.string.passwd_error);
            return;
        }

        // The accepted length is 6 to 24 characters inclusive, measured after trimming.
        if (password.length() < 6 || password.length() > 24) {
            ToastUtils.show(context, R.string.password_length_error);
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(context, R.string.nickname_null_error);
            return;
        }

        if (!PhoneUtils.isValidNickname(nickname)) {
            ToastUtils.show(context, R.string.nickname_length_error);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, R.string.verification_error);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("time", time);
        params.put("mobileno", mobileno);
        // Only the encoded password is sent to the server; the raw password goes to
        // RegisterRequestCallback.
        params.put("password", StrUtils.encodePassword(password));
        // As with the SMS request, the sign is built from the time and phone only, so the code and
        // nickname are not covered by it.
        params.put("sign", StrUtils.getSign(time, mobileno));
        params.put("code", code);
        params.put("nickname", nickname);

        HttpClient.getInstance().request(this, "https://api.livestream.example/member/register", params.build(), new RegisterRequestCallback(this, mobileno, password), true, true);
    }
}
