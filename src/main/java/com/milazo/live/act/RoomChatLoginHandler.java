/*
 * Handles the logged-in user's info reply. On success it shows the balance in the title, creates a
 * new ChatClient on the activity, and connects it to the room's chat server on a new thread. The
 * connection uses the activity's jsBridge and the login name, token and user id already stored on
 * the activity, plus the usernumber from this reply as the chat id.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.chat.ChatClient;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RoomChatLoginHandler extends AsyncHttpResponseHandler
{
    final KTVActivity outerActivity;

    RoomChatLoginHandler(KTVActivity activity)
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
            final String chatId = JsonUtils.getString(info, "usernumber");
            String balance = JsonUtils.getString(info, "balance");
            // A missing balance is shown as 0 instead of the text null.
            if(balance == null)
                balance = "0";
            String score = balance;
            outerActivity.titleText.setText("余额：" + score + outerActivity.getString(R.string.bi));
            // The client is stored on the activity before the thread starts, so the thread and the
            // rest of the activity use this same instance.
            outerActivity.chatClient = new ChatClient();
            // 在后台线程中连接聊天服务器
            (new Thread() {
                @Override
                public void run()
                {
                    // The bridge is handed to the client before connect is called, on the
                    // background thread, so neither call blocks the UI thread.
                    outerActivity.chatClient.client(outerActivity.jsBridge);
                    outerActivity.chatClient.connect("rtmp://chat.liveapp.example/Chat_k7tv/" + outerActivity.roomNumber, outerActivity.loginName, outerActivity.loginToken, chatId, outerActivity.loginUserId);
                }
            }).start();
        }
    }
}
