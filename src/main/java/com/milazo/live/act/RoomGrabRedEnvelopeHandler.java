/*
 * Handles the reply to an envelope grab. On code 200 it refreshes the user's info and tells the
 * chat server through userInfoUpdate with the tag HBQ. Any other code shows the server's txt as a
 * toast.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomGrabRedEnvelopeHandler extends AsyncHttpResponseHandler
{
    final KTVActivity activity;

    RoomGrabRedEnvelopeHandler(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(String content)
    {
        JSONObject res = JsonUtils.parseJson(content);
        String msg = JsonUtils.getString(res, "txt");
        int code = JsonUtils.getInt(res, "code");
        String money = JsonUtils.getString(res, "balance");
        if (code == 200) {
            activity.fetchUserInfo();
            // The payload is the login name and the new balance joined by ",|", the separator
            // RoomJsBridge.userInfoUpdate splits HBQ payloads on.
            activity.chatClient.call("userInfoUpdate", null, activity.loginName + ",|" + money, activity.loginUserId, "HBQ");
        } else {
            activity.showToast(msg);
        }
    }
}
