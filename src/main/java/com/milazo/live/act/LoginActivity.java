/*
 * Shows the phone-and-password login screen and sends every tapped view through one click handler.
 * The commit button validates both inputs and posts a signed login request, and its reply goes to
 * loginHandler. The find-password button sends the typed number to the same endpoint with a GET,
 * and its reply goes to findPasswordHandler. Registration is started for a result, and
 * onActivityResult moves on to IndexActivity when it returns. The login_qq button replaces this
 * screen with QQLoginWebview, which reopens this activity on back.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.milazo.live.R;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends AbsActivity
    implements android.view.View.OnClickListener
{

    private EditText passwordInput;
    private EditText phoneInput;
    /**
     * Holds the number last submitted for password recovery; it is read from the input at click
     * time and not kept in sync with it afterwards.
     */
    private String findPhone;
    private com.loopj.android.http.AsyncHttpResponseHandler findPasswordHandler;
    private AsyncHttpResponseHandler loginHandler;
    private int loginMode;

    /**
     * Both handlers are built here, before onCreate, so they exist before any click can post a
     * request; each one receives this activity.
     */
    public LoginActivity()
    {
        findPasswordHandler = new LoginResponseHandler(this);
        loginHandler = new SignupSuccessHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 carries the find-password outcome; -1 is Activity.RESULT_OK, and any
        // other code, including a cancel, shows the failure toast.
        if(requestCode == 1)
        {
            if(resultCode == -1)
                showToast(R.string.find_password_success);
            else
                showToast(R.string.find_password_fail);
        } else
        if(requestCode == 2)
        {
            // Request code 2 comes from the register button; the index screen opens whatever
            // result signup returned, and this screen finishes so back does not return to login.
            startActivity(new Intent(this, IndexActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the screen outright, the same as btn_exit.
        finish();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btn_exit)
        {
            finish();
        } else
        if(id == R.id.login_register_trigger)
        {
            startActivityForResult(new Intent(this, SignupActivity.class), 2);
        } else
        if(id == R.id.login_weibo)
        {
            loginMode = 1;
        } else
        if(id == R.id.login_qq)
        {
            Intent intent = new Intent(this, QQLoginWebview.class);
            // The page address travels in the url extra, which QQLoginWebview loads on create;
            // this screen finishes right after, so that activity starts a new LoginActivity when
            // the user backs out.
            intent.putExtra("url", "http://xapp.liveapp.example/opensns/qq/index.php?from=mobile_new&isiphone=1");
            startActivity(intent);
            finish();
            loginMode = 6;
        } else
        if(id == R.id.login_weixin)
        {
            loginMode = 7;
        } else
        if(id == R.id.login_commit)
        {
            // The phone is taken exactly as typed while the password is trimmed, so surrounding
            // spaces count in the phone number but not in the password.
            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString().trim();
            // The time is in whole seconds, and the same string is both posted as time and
            // included in the signed text, so the two values always match.
            long time = System.currentTimeMillis() / 1000L;
            String timeStr = String.valueOf(time);
            // The signed text is a fixed prefix followed by the timestamp and the phone; it is
            // built before validation but used only when both inputs are present.
            String encString = "YOUR_SIGN_SECRET" + timeStr + phone;
            if(TextUtils.isEmpty(phone))
                showToast(R.string.phone_hint);
            else
            if(TextUtils.isEmpty(password))
                showToast(R.string.password_hint);
            else
            {
                // Nothing in this method hides the progress indicator shown here; it stays up
                // after the post is sent.
                showProgress(R.string.wait0);
                RequestParams params = new RequestParams();
                params.put("action", "login");
                params.put("mobileno", phone);
                params.put("password", password);
                params.put("time", timeStr);
                params.put("sign", StringUtils.sign(encString));
                httpClient.post("https://xapp.liveapp.example/iumobile/apis/index.php?", params, loginHandler);
            }
        } else
        if(id == R.id.login_find)
        {
            findPhone = phoneInput.getText().toString();
            // An empty number or one shorter than 11 characters is rejected locally; longer input
            // passes unchanged, so 12 digits still reach the server.
            if(TextUtils.isEmpty(findPhone) || findPhone.length() < 11)
                showToast(R.string.find_password_hint);
            else
            {
                showProgress(R.string.find_password_hint0);
                RequestParams params = new RequestParams();
                params.put("action", "findpassword");
                params.put("mobileno", findPhone);
                httpClient.get("http://xapp.liveapp.example/iumobile/apis/index.php?", params, findPasswordHandler);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_login);
        phoneInput = (EditText)findViewById(R.id.login_phone);
        passwordInput = (EditText)findViewById(R.id.login_password);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_register_trigger).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.login_commit).setOnClickListener(this);
        findViewById(R.id.login_find).setOnClickListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
