package com.milazo.live.act;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milazo.live.R;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class KTVActivity$MyWebViewClient extends WebViewClient
{
    final KTVActivity outerActivity;

    public KTVActivity$MyWebViewClient(KTVActivity activity)
    {
        outerActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        if(url.equals("file:///android_asset/chat.html"))
        {
            String serverAddr = "http://xapp.liveapp.example/";
            String urlStr = String.format("setAddress('%s')", new Object[] {
                serverAddr
            });
            String jsUrl = (new StringBuilder("js:")).append(urlStr).toString();
            outerActivity.chatWebView.loadUrl((new StringBuilder("javascript:")).append(urlStr).toString());
            RequestParams params = new RequestParams();
            params.put("action", "get_room_info");
            params.put("roomnumber", outerActivity.roomNumber);
            params.put("token", outerActivity.loginToken);
            params.put("rand", String.valueOf((int)(8D + Math.random() * 10992D)));
            outerActivity.httpClient.get("http://xapp.liveapp.example/iumobile/apis/index.php?", params, outerActivity.giftSendHandler);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean result;
        String pattern = "http://";
        try
        {
            url = URLDecoder.decode(url, "utf-8");
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        url = url.replaceAll(pattern, "");
        url = url.replaceAll("/", "");
        String params[] = url.split(":");
        if(params[0].equals("chat_scroll"))
        {
            if(view.getScale() * (float)view.getContentHeight() > (float)view.getHeight())
                view.scrollTo(0, (int)((float)(view.getScale() * (float)view.getContentHeight()) - (float)view.getHeight()) + 40);
            result = true;
        } else
        if(params[0].equals("qhb"))
        {
            RequestParams rparams = new RequestParams();
            rparams.put("action", "qiang");
            rparams.put("roomnumber", outerActivity.roomNumber);
            rparams.put("sid", params[1]);
            rparams.put("token", UserSession.getToken(outerActivity.hostActivity));
            outerActivity.httpClient.get("http://xapp.liveapp.example/ajax/hongbao.php", rparams, outerActivity.followHandler);
            result = true;
        } else
        if(params[0].equals("chat_appenditem"))
        {
            String userId = params[1];
            String userName = StringUtils.decode(params[2]);
            if(!userId.equals(UserSession.getUserId(outerActivity.hostActivity)) && !userId.equals("0"))
            {
                KTVActivity chatHost = outerActivity;
                KTVActivity chatHostCopy = outerActivity;
                chatHost.selectedChatTarget = KTVActivity.access$3100(outerActivity.chatTargetAdapter, userId, userName);
                outerActivity.chatTargetSpinner.setSelection(outerActivity.selectedChatTarget);
                KTVActivity userHost = outerActivity;
                KTVActivity userHostCopy = outerActivity;
                userHost.selectedUserIndex = KTVActivity.access$3100(outerActivity.userListAdapter, userId, userName);
                outerActivity.userSpinner.setSelection(outerActivity.selectedUserIndex);
                outerActivity.showUserCard();
            }
            result = true;
        } else
        if(params[0].equals("chat_chatto"))
        {
            String userId = params[1];
            String userName = StringUtils.decode(params[2]);
            KTVActivity chatHost = outerActivity;
            KTVActivity chatHostCopy = outerActivity;
            chatHost.selectedChatTarget = KTVActivity.access$3100(outerActivity.chatTargetAdapter, userId, userName);
            outerActivity.chatTargetSpinner.setSelection(outerActivity.selectedChatTarget);
            KTVActivity.access$5000(outerActivity, 0);
            outerActivity.tabBar.setSelected(0);
            result = true;
        } else
        if(params[0].equals("chat_profile"))
        {
            String userId = params[1];
            Intent intent = new Intent(outerActivity, UserActivity.class);
            intent.putExtra("request_edit", true);
            intent.putExtra("user_id", userId);
            outerActivity.startActivity(intent);
            result = true;
        } else
        if(params[0].equals("chat_jb"))
        {
            String userId = params[1];
            RequestParams rparams = new RequestParams();
            rparams.put("action", "jb");
            rparams.put("userid", userId);
            outerActivity.httpClient.get("http://xapp.liveapp.example/iumobile/apis/index.php?", rparams, new AsyncHttpResponseHandler());
            outerActivity.showToast("举报提交成功，如经核实该用户将被禁言或禁播");
            result = true;
        } else
        if(params[0].equals("chat_giftto"))
        {
            if(!UserSession.isLoggedIn(outerActivity.hostActivity))
            {
                outerActivity.showToast(outerActivity.getResources().getString(R.string.not_login_warning));
                result = true;
            } else
            {
                String userId = params[1];
                String userName = StringUtils.decode(params[2]);
                KTVActivity userHost = outerActivity;
                KTVActivity userHostCopy = outerActivity;
                userHost.selectedUserIndex = KTVActivity.access$3100(outerActivity.userListAdapter, userId, userName);
                outerActivity.userSpinner.setSelection(outerActivity.selectedUserIndex);
                outerActivity.showUserMenu(true);
                result = true;
            }
        } else
        {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
