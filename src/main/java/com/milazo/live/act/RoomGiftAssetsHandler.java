package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomGiftAssetsHandler extends AsyncHttpResponseHandler
{
    final KTVActivity activity;

    RoomGiftAssetsHandler(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onSuccess(String arg0)
    {
        JSONObject res = JsonUtils.parseJson(arg0);
        String msg = JsonUtils.getString(res, "txt");
        int code = JsonUtils.getInt(res, "code");
        String money = JsonUtils.getString(res, "balance");
        if (code == 200) {
            activity.fetchUserInfo();
            activity.chatClient.call("userInfoUpdate", null, new StringBuilder(String.valueOf(activity.loginName)).append(",|").append(money).toString(), activity.loginUserId, "HBQ");
        } else {
            activity.showToast(msg);
        }
    }
}
