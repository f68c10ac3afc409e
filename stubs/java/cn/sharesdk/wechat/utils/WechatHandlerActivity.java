/*
 * Stand-in for ShareSDK's WeChat entry activity (cn.sharesdk.wechat), a sign-in and sharing service that is not
 * rebuilt: it hands the message its starting intent carries (extra "wx_request": "get" or "show", with an optional
 * "wx_ext_info" for an app-extend message) to onGetMessageFromWXReq or onShowMessageFromWXReq, then closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage message = new WXMediaMessage();
		if (intent.hasExtra("wx_ext_info")) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = intent.getStringExtra("wx_ext_info");
			message.mediaObject = object;
		}
		if ("get".equals(intent.getStringExtra("wx_request"))) {
			onGetMessageFromWXReq(message);
		} else if ("show".equals(intent.getStringExtra("wx_request"))) {
			onShowMessageFromWXReq(message);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
