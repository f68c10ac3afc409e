/*
 * Base screen that gives every subclass a shared Gson instance and one lazily created loading
 * dialog, which is built during onCreate so later calls reuse it.
 */
package com.milazo.live.common;

import android.os.Bundle;

import com.google.gson.Gson;
import com.milazo.live.view.CustomDialog;
import com.zhy.autolayout.AutoLayoutActivity;

public class BaseActivity extends AutoLayoutActivity {
    private CustomDialog loadingDialog;
    public Gson gson;

    public BaseActivity() {
        gson = new Gson();
    }

    /**
     * Creates the dialog on the first call only and returns that same instance afterwards, so a
     * subclass never ends up holding two.
     */
    protected final CustomDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this);
        }
        return loadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadingDialog();
    }
}
