/*
 * Applies a successful user info reply: it stores the balance as a whole number, shows it in the
 * title and saves it in shared preferences.
 */
package com.milazo.live.act;

import android.content.Context;
import android.text.TextUtils;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomUserInfoHandler extends AsyncHttpResponseHandler
{

    final KTVActivity outerActivity;

    RoomUserInfoHandler(KTVActivity activity)
    {
        outerActivity = activity;
    }

    @Override
    public void onSuccess(String content)
    {
        JSONObject responseJson = JsonUtils.parseJson(content);
        if(JsonUtils.isSuccess(responseJson))
        {
            JSONObject info = JsonUtils.getJsonObject(responseJson, "info");
            JsonUtils.getString(info, "token");
            JsonUtils.getString(info, "usernumber");
            String balance = JsonUtils.getString(info, "balance");
            // An empty balance counts as 0. Otherwise the text is parsed and truncated toward
            // zero, so "12.75" gives 12, and non-numeric text throws NumberFormatException.
            outerActivity.coinBalance = TextUtils.isEmpty(balance) ? 0 : (int)Double.parseDouble(balance);
            // The title shows the raw string, so it can read 12.75 while coinBalance holds 12.
            outerActivity.titleText.setText("余额：" + balance + outerActivity.getString(R.string.bi));
            // commit writes the value synchronously on this thread, under the key balance in the
            // UserSession.PREFS file.
            outerActivity.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).edit().putString("balance", balance).commit();
        }
    }
}
