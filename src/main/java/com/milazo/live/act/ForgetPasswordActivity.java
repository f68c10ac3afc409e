/*
 * First step of password recovery: the user enters an account name and a phone number, requests an
 * SMS code, and submits all three values. onClick sends each of the three buttons to its own
 * action. sendVerificationCode checks the phone locally, then posts it with a timestamp and a
 * sign, with SendSmsCallback receiving this activity. startCountdown disables and greys the code
 * button and runs ForgetCountdownRunnable on a new thread. verifyIdentity posts the account, phone
 * and code to VerifyAccountCallback.
 */
package com.milazo.live.act;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Because this is static, it is created when the class loads and shared by every instance of
     * the activity.
     */
    static Handler handler = new Handler();
    /**
     * The starting value is 60, and isCounting begins false until startCountdown sets it.
     */
    int countdownSeconds = 60;
    boolean isCounting = false;

    @BindDrawable(R.drawable.shape_corners_5dp_main_color)
    Drawable shapeRcMainColor;
    @BindDrawable(R.drawable.shape_corners_5dp_gray)
    Drawable shapeRcGray;
    final Context context = this;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_username)
    EditText usernameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_verification)
    EditText verificationEt;
    @BindView(R.id.btn_verification)
    Button verificationBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd);
        ButterKnife.bind(this);
        title.setText(R.string.forget_pwd);

        phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @OnClick({R.id.back, R.id.btn_verification, R.id.btn_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.btn_verification:
                sendVerificationCode();
                break;
            case R.id.btn_next_step:
                verifyIdentity();
                break;
        }
    }

    //开始倒计时
    final void startCountdown() {
        // The flag is set and the button is disabled before the thread starts, so the countdown is
        // already marked as running when the runnable begins.
        isCounting = true;
        verificationBtn.setEnabled(false);
        verificationBtn.setBackgroundDrawable(shapeRcGray);
        new Thread(new ForgetCountdownRunnable(this)).start();
    }

    //发送验证码
    private void sendVerificationCode() {
        String phone = phoneEt.getText().toString();
        // Whole seconds since the epoch, as a string; 1234567 ms becomes "1234".
        String time = (System.currentTimeMillis() / 1000) + "";
        // An empty field short-circuits before PhoneUtils is called and goes straight to the error
        // toast.
        if (!TextUtils.isEmpty(phone) && PhoneUtils.isPhoneNumber(phone)) {
            //请求发送手机验证码 发送短信
            RequestParams params = new RequestParams();
            params.put("time", time);
            params.put("mobileno", phone);
            // The sign is computed from the same time and phone strings that are sent in the other
            // two parameters.
            params.put("sign", StrUtils.getSign(time, phone));
            HttpClient.getInstance().post(this, "https://appservices.example/base/phonesms", params.getParams(), new SendSmsCallback(this), true, true);
        } else {
            ToastUtils.show(context, R.string.err_wrong_phone);
        }
    }


    /**
     * All three fields are posted as typed, with no local checks, so empty fields are sent as
     * empty strings.
     */
    private void verifyIdentity() {
        String username = usernameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String captcha = verificationEt.getText().toString();

        RequestParams params = new RequestParams();
        params.put("accounts", username);
        params.put("mobileno", phone);
        params.put("captcha", captcha);
        // The phone and username are handed to the callback along with this activity.
        HttpClient.getInstance().post(this, "https://appservices.example/findpassword/step1", params.getParams(), new VerifyAccountCallback(this, phone, username), true, true);
    }


}
