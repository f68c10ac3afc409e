/*
 * Lets a user set a new password. onCreate reads the account, the phone number and the sign from
 * the launching Intent. The submit button checks the two password fields, then posts them with a
 * timestamp-based token to the findpassword step2 endpoint, and ReviseCallback handles the reply.
 * Cancel and the back key both go to LoginActivity and close this screen.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.common.BaseActivity;
import com.milazo.live.util.StrUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

public class ReviseActivity extends BaseActivity {

    private final Context context = this;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.new_password_confirm_et)
    EditText newPasswordComfirmEt;
    @BindView(R.id.search_title_tv)
    TextView title;
    /**
     * These three values are set only in onCreate from Intent extras. getStringExtra returns null
     * for a missing key, and that null is passed to RequestParams.put unchanged.
     */
    private String phoneNumber;
    private String sign ;
    private String accounts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise);
        ButterKnife.bind(this);

        sign = getIntent().getStringExtra("sign");
        accounts = getIntent().getStringExtra("accounts");
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        title.setText(R.string.revise_password_text);
    }


    @OnClick({R.id.cancel_btn, R.id.sub_btn,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                goToLogin();
                break;
            case R.id.sub_btn:
                submitRevise();
                break;
        }
    }

    /**
     * The default back handling is not called, so the back key takes the same path as the cancel
     * button.
     */
    @Override
    public void onBackPressed() {
        goToLogin();
    }

    /**
     * Starts LoginActivity and then finishes this activity, so this screen is not left under the
     * login screen in the back stack.
     */
    final void goToLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void submitRevise() {
        // One timestamp is read here and used both as the timestamp field and as input to the
        // ctoken, so the two always carry the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String newPassword = newPasswordEt.getText().toString();
        String newPasswordComfirm = newPasswordComfirmEt.getText().toString();
        // The checks run in this order: empty, then mismatch, then length. Typing "abc12" twice
        // fails only the length check, while "abc12" against "abc123" shows the mismatch message
        // first. An empty confirmation with a non-empty new password counts as a mismatch.
        if (!TextUtils.isEmpty(newPassword)) {

            if (!newPassword.equals(newPasswordComfirm)) {
                ToastUtils.show(context, R.string.inequality_password_text);
            } else if (newPassword.length() < 6 || newPassword.length() > 24) {
                ToastUtils.show(context, R.string.password_format_error_text);
            } else {
                RequestParams requestParams = new RequestParams();
                requestParams.put("accounts", accounts);
                requestParams.put("mobileno", phoneNumber);
                requestParams.put("timestamp", timeStamp);
                // Both fields are encoded with StrUtils.encodePassword, and they are equal at this
                // point, so both come from the same plain text.
                requestParams.put("newpassword", StrUtils.encodePassword(newPassword));
                requestParams.put("confirmpassword", StrUtils.encodePassword(newPasswordComfirm));
                requestParams.put("ctoken", StrUtils.getReviseSign(sign, timeStamp));
                HttpClient.getInstance().request(this, "https://appservices.livestream.example/findpassword/step2",
                        requestParams.getParams(), new ReviseCallback(this), true, true);
            }
        } else {
            ToastUtils.show(context, R.string.password_format_error_text);
        }
    }
}
