/*
 * Lets a signed-in user change the password. onCreate wires the back and commit buttons to one
 * listener, and onClick checks that the new password was typed the same way twice. It then posts
 * the old and new values together with the stored user id. The server's reply goes to
 * changePasswordHandler, which is created with this activity before any click.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class PasswdActivity extends AbsActivity
    implements android.view.View.OnClickListener
{

    private EditText confirmPasswordInput;
    private AsyncHttpResponseHandler changePasswordHandler;
    private EditText newPasswordInput;
    private EditText oldPasswordInput;

    public PasswdActivity()
    {
        changePasswordHandler = new ChangePasswordHandler(this);
    }

    @Override
    public void onClick(View v)
    {
        // Every view other than password_back is treated as the commit button, because only those
        // two views get this listener.
        if(v.getId() == R.id.password_back)
        {
            finish();
        } else
        {
            // All three fields are trimmed, so spaces around a password are dropped before it is
            // compared and sent.
            String oldPass = oldPasswordInput.getText().toString().trim();
            String newPass = newPasswordInput.getText().toString().trim();
            String confirmPass = confirmPasswordInput.getText().toString().trim();
            // Only equality is checked here: two empty new-password fields match and the request
            // is still sent, and the old password is never checked locally.
            if(!newPass.equals(confirmPass))
            {
                showToast("两次输入的密码不一致");
            } else
            {
                showProgress("请稍等...");
                RequestParams params = new RequestParams();
                params.put("action", "changepassword");
                params.put("userid", UserSession.getUserId(this));
                params.put("oldpassword", oldPass);
                params.put("newpassword", newPass);
                httpClient.post("https://xapp.liveapp.example/iumobile/apis/index.php?", params, changePasswordHandler);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_changepass);
        oldPasswordInput = (EditText)findViewById(R.id.password_old);
        newPasswordInput = (EditText)findViewById(R.id.password_new);
        confirmPasswordInput = (EditText)findViewById(R.id.password_confirm);
        findViewById(R.id.password_back).setOnClickListener(this);
        findViewById(R.id.password_commit).setOnClickListener(this);
    }
}
