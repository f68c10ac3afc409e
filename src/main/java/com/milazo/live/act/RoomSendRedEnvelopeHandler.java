/*
 * Handles the server's reply to a send request. On code 200 it announces the result over the chat
 * connection; on any other code it shows the server's txt message as a toast.
 */
package com.milazo.live.act;

import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomSendRedEnvelopeHandler extends AsyncHttpResponseHandler
{

    final KTVActivity outerActivity;

    RoomSendRedEnvelopeHandler(KTVActivity activity)
    {
        outerActivity = activity;
    }

    @Override
    public void onSuccess(String content)
    {
        JSONObject responseJson = JsonUtils.parseJson(content);
        int code = JsonUtils.getInt(responseJson, "code");
        if(code == 200)
        {
            String title = JsonUtils.getString(responseJson, "ann");
            // The argument order is fixed: the announcement text, then the logged-in user's id,
            // then the marker HBF. No result callback is passed.
            outerActivity.chatClient.call("userInfoUpdate", null, new Object[] {
                title, outerActivity.loginUserId, "HBF"
            });
        } else
        {
            String txt = JsonUtils.getString(responseJson, "txt");
            outerActivity.showToast(txt);
        }
    }
}
