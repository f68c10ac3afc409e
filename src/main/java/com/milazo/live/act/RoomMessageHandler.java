/*
 * Runs on the handler's thread and turns the maps posted by the chat bridge and the gift download
 * thread into UI. It formats chat lines from string resources and appends them to the chat WebView
 * with javascript: calls, updates counters and the send button, opens dialogs, and starts
 * animations through KTVActivity.playGame. Message values go through escapeHtml before entering
 * HTML templates and through escapeJs before entering quoted JavaScript literals. message.obj is
 * always cast to HashMap, so codes posted without a map arrive with d set to null.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.milazo.live.R;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.RequestParams;

import im.apollox.web.DisplayHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoomMessageHandler extends Handler
{
    final KTVActivity activity;

    RoomMessageHandler(KTVActivity activity)
    {
        this.activity = activity;
    }

    private static String escapeHtml(String s)
    {
        // Null stays null, which String.format prints as null. Anything else goes through
        // TextUtils.htmlEncode, which escapes <, >, &, and both quote characters.
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    private static String escapeJs(String s)
    {
        // Null input becomes the four letters null, which end up inside the surrounding quotes.
        if (s == null)
            return "null";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '"': sb.append("\\\""); break;
            case '\'': sb.append("\\'"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            // loadUrl percent-decodes javascript: URLs. Writing % as \x25 keeps text like %41 from
            // turning into A, and keeps a lone % from breaking the URL.
            case '%': sb.append("\\x25"); break;
            // U+2028 and U+2029 end a line inside older JavaScript string literals, so they are
            // written as escapes. For example, a"b becomes a\"b.
            case '\u2028': sb.append("\\u2028"); break;
            case '\u2029': sb.append("\\u2029"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void handleMessage(Message message)
    {
        HashMap d = (HashMap)message.obj;
        switch (message.what)
        {
        case 0: {
            String fromid = (String)d.get("fromid");
            String fromlevel = (String)d.get("fromlevel");
            String fromname = (String)d.get("fromname");
            String toname = (String)d.get("toname");
            String toid = (String)d.get("toid");
            String content = (String)d.get("content");

            // getMessage replaced ALL with the localized everyone label, so this comparison
            // chooses the broadcast template. The message body goes through
            // StringUtils.formatContent instead of escapeHtml.
            if (toname.equals(activity.getString(R.string.hongbao_all))) {
                content = String.format(activity.getString(R.string.hongbao_public_all), escapeHtml(fromlevel), escapeHtml(fromid), escapeHtml(fromname), 
                    StringUtils.formatContent(content));
            } else {
                content = String.format(activity.getString(R.string.hongbao_public_to), escapeHtml(fromlevel), escapeHtml(fromid), escapeHtml(fromname), escapeHtml(toid), 
                    escapeHtml(toname), StringUtils.formatContent(content));
            }
            // appendItem receives 0 for public lines; private lines in case 1 pass 1.
            activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(content) + "\",0)");
            break;
        }
        case 1: {
            // While the private tab is hidden, each message raises the badge by one, so three
            // messages show 3. While the tab is shown, the badge shows 0, but unreadPrivateCount
            // is not reset here.
            if (!activity.privateTabShown) {
                activity.unreadPrivateCount += 1;
                activity.tabBar.setUnreadnum(activity.unreadPrivateCount);
            } else {
                activity.tabBar.setUnreadnum(0);
            }

            String fromid = (String)d.get("fromid");
            String fromname = (String)d.get("fromname");
            String content = (String)d.get("content");

            String msgTxt = String.format(
                    activity.getString(
                            R.string.hongbao_private_received),
                    escapeHtml(fromid), escapeHtml(fromname),
                            StringUtils.formatContent(content));

            activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(msgTxt) + "\",1)");
            break;
        }
        case 2: {
            String carstatus = (String)d.get("carstatus");
            // Any carstatus other than show adds only the hidden-entrant line and returns. That
            // skips the people count, the list entry, the user-list fetch and super.handleMessage.
            if (!carstatus.equals("show")) {
                String pre = activity.getString(
                        R.string.hongbao_hidden_entrant);
                activity.chatWebView.loadUrl("javascript:appendItem(\"" + pre + "\",0)");
                return;
            }
            activity.tabBar.setPeopleNum(1);
            String username = (String)d.get("name");

            // Guest names exactly 19 characters long and starting with Guest_ become the guest
            // label plus their last 5 characters, for example the label followed by 12345.
            if ((username.length() == 19) && (username.substring(0, 6).equals("Guest_"))) {
                username = activity.getString(
                        R.string.hongbao_guest) + 
                        username.substring(username.length() - 5, username.length());
            }

            String carname = (String)d.get("carname");
            String userid = (String)d.get("userid");
            String usernumber = (String)d.get("usernumber");
            String age = (String)d.get("gender");
            String birthday = (String)d.get("birth");
            String richlevel = (String)d.get("richlevel");
            String viplevel = (String)d.get("viplevel");
            String carPre = "";

            // A non-empty car name adds a prefix to the welcome line and queues the car's sprite
            // sheet as type 0 with count 1 and empty info. carPng is the cache file name,
            // carid.plist.
            if (!carname.equals("")) {
                String carid = (String)d.get("carid");

                carPre = activity.getString(
                        R.string.hongbao_car_prefix) + escapeHtml(carname);

                String origin = "http://api.ktvapp.example/static_data/car/mobile/";
                String carPlist = origin + carid + ".plist";
                String carPng = carid + ".plist";

                activity.prepareGiftAssets(carPlist, carPng, "0", 1, "");
            }

            // A richlevel of 0 or empty uses the plain welcome template; any other level uses the
            // levelled one, whose first argument is the level.
            if ((richlevel.equals("0")) || (richlevel.isEmpty())) {
                String welcomeMsg = String.format(
                        activity.getString(
                                R.string.hongbao_welcome),
                        escapeHtml(userid), escapeHtml(username), carPre);
                activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(welcomeMsg) + "\",0)");
            } else {
                String welcomeMsg = String.format(
                        activity.getString(
                                R.string.hongbao_welcome_level),
                        escapeHtml(richlevel), escapeHtml(userid), escapeHtml(username),
                                carPre);

                activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(welcomeMsg) + "\",0)");
            }
            // The addPeople arguments sit inside single quotes, which escapeJs also escapes.
            String peopleMsg = String.format("addPeople('%s','%s','%s','%s','%s','%s')",
                    escapeJs(usernumber),
                            escapeJs(userid), escapeJs(username),
                            escapeJs(age), escapeJs(viplevel),
                            escapeJs(richlevel));
            activity.chatWebView.loadUrl("javascript:" + peopleMsg);

            // When the entrant is the logged-in user, the whole room user list is requested, with
            // roomUsersHandler as the handler.
            if (activity.loginUserId.equals(userid)) {
                RequestParams uP = new RequestParams();
                String roomInfoUrl = "http://api.ktvapp.example/ajax/get_room_users.php?";
                uP.put("action", "getuserlist");
                uP.put("roomnumber", activity.roomNumber);
                activity.httpClient.get(roomInfoUrl, uP,
                        activity.roomUsersHandler);
            }

            break;
        }
        case 3: {
            // The count drops by one on every leave, but the list entry is removed only when
            // another user leaves.
            activity.tabBar.setPeopleNum(-1);
            String userid = (String)d.get("userid");
            String usernumber = (String)d.get("usernumber");

            if (!activity.loginUserId.equals(userid)) {
                String bye = String.format("javascript:delPeople('%s')",
                        escapeJs(usernumber));
                activity.chatWebView.loadUrl(bye);
            }
            break;
        }
        case 4: {
            String msg = (String)d.get("r");

            // Shows the fixed gift-failure text with a cancel button that only dismisses the
            // dialog.
            new AlertDialog.Builder(activity).setTitle(activity.getString(
                    R.string.tip_title))
                    .setNegativeButton(activity.getResources().getString(
                            R.string.cancel),
                            new RoomGiftFailDismissListener(this))
                    .setMessage(activity.getString(
                            R.string.hongbao_gift_fail))
                    .show();
            break;
        }
        case 5: {
            // giftid and giftnum must be numeric, or parseInt throws. User ids arrive as id-name,
            // and only the id part is kept.
            int giftid = Integer.parseInt((String)d.get("giftid"));
            int giftnum = Integer.parseInt((String)d.get("giftnum"));
            String toid = ((String)d.get("toUserid")).split("-")[0];
            String toname = (String)d.get("toUsername");
            String fromid = ((String)d.get("fromUserid")).split("-")[0];
            String fromname = (String)d.get("fromUsername");
            String giftimg = (String)d.get("giftimg");
            String giftflash = (String)d.get("giftflash");
            String giftcate = (String)d.get("giftcate");
            String msgTxt = "";

            // tietiao gifts add no chat line, so msgTxt stays empty and the animation receives
            // empty info.
            if (!giftflash.equals("tietiao")) {
                msgTxt = String.format(
                        activity.getString(
                                R.string.hongbao_gift),
                        escapeHtml(fromid), escapeHtml(fromname), escapeHtml(toid), escapeHtml(toname),
                                giftnum, "http://api.ktvapp.example/",
                                escapeHtml(giftimg));

                activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(msgTxt) + "\",0)");
            }

            // Gift id 4 plays no animation; it reloads room info into seatInfoHandler instead.
            // rand is 8 + random × 10992 truncated, so it is an integer from 8 to 10999.
            if (giftid == 4) {
                RequestParams uP = new RequestParams();
                String roomInfoUrl = "https://api.ktvapp.example/iumobile/apis/index.php?";
                uP.put("action", "get_room_info");
                uP.put("roomnumber", activity.roomNumber);
                uP.put("token", activity.loginToken);
                uP.put("rand", String.valueOf((int)(8.0D + Math.random() * 10992.0D)));
                activity.httpClient.get(roomInfoUrl, uP,
                        activity.seatInfoHandler);
            } else if ((!giftflash.equals("")) && (!giftflash.equals("tietiao")))
            {
                String origin = "http://api.ktvapp.example/static_data/showGift/mobile/";
                // Any other flash name plays as a type 0 sprite sheet, with swf replaced by plist;
                // for example, rose.swf becomes rose.plist.
                String carPlist = origin + giftflash.replace("swf", "plist");
                String carPng = giftflash.replace("swf", "plist");
                activity.prepareGiftAssets(carPlist, carPng, "0", giftnum, msgTxt);
            } else if ((giftnum == 50) || (giftnum == 99) || (giftnum == 100) || (giftnum == 300) || (giftnum == 520) || (giftnum == 999) || (giftnum == 1314) || (giftnum == 3344)) {
                String origin = "http://api.ktvapp.example/static_data/gift/";
                String carPlist = origin + giftimg;
                activity.prepareGiftAssets(carPlist, giftimg, "2", giftnum, msgTxt);
            } else {
                String origin = "http://api.ktvapp.example/static_data/gift/";
                String carPlist = origin + giftimg;
                activity.prepareGiftAssets(carPlist, giftimg, "3", giftnum, msgTxt);
            }

            // The sender reloads their own info after a gift by calling fetchUserInfo.
            if (activity.loginUserId.equals(fromid))
                activity.fetchUserInfo();
            break;
        }
        case 6: {
            String noticeContent = (String)d.get("content");
            // Shows the server's notice text in a dialog whose cancel button only dismisses it.
            new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(
                    R.string.tip_title))
                    .setNegativeButton(activity.getResources().getString(
                            R.string.cancel),
                            new RoomNoticeDismissListener(this))
                    .setMessage(noticeContent).show();
            break;
        }
        case 7: {
            String type = (String)d.get("type");
            String info = (String)d.get("info");

            // type 2 sends the image path and the shape text from assets shape/<num>.txt; the info
            // read above is overwritten with that text.
            if (type.equals("2")) {
                JSONObject gl = new JSONObject();
                try
                {
                    gl.put("image", d.get("img"));
                    info = activity.readAssetText("shape/" + (String)d.get("num") + ".txt");
                    gl.put("shape", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                KTVActivity.playGame(2, gl.toString());
            } else if (type.equals("3")) {
                JSONObject gl = new JSONObject();

                try
                {
                    gl.put("image", d.get("img"));
                    // type 3 scatters num copies within x 10 to 700 and y 500 to 1100; num must be
                    // numeric here.
                    gl.put("imageNum", Integer.parseInt((String)d.get("num")));
                    gl.put("minX", 10);
                    gl.put("minY", 500);
                    gl.put("maxX", 700);
                    gl.put("maxY", 1100);
                    gl.put("delaydismiss", 1);
                    gl.put("ratio", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                KTVActivity.playGame(3, gl.toString());
            } else if (type.equals("0")) {
                JSONObject gl = new JSONObject();
                JSONArray optParams = new JSONArray();
                try
                {
                    // type 0 plays a plist sprite sheet whose frame names start with prefix
                    // followed by 00, with the frame count taken from countFrames on prefix.plist.
                    // A -1 or any other type plays nothing.
                    gl.put("plistName", d.get("img"));
                    gl.put("imageName", (String)d.get("prefix") + "00");
                    gl.put("imageNum", KTVActivity.countFrames((String)d.get("prefix") + ".plist"));
                    gl.put("posX", 360);
                    gl.put("posY", 800);
                    gl.put("delay", 0.1D);
                    gl.put("delaydismiss", 0.2D);
                    gl.put("ratio", 1.44D);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                KTVActivity.playGame(0, gl.toString());
            }
            break;
        }
        case 8: {
            String msg = (String)d.get("msg");
            JSONObject gl = new JSONObject();

            try {
                // Floating text is percent-decoded and drawn light grey (200,200,200) at a random
                // y from 800 to 1099.
                gl.put("text", DisplayHelper.decodePercent(msg));
                gl.put("R", 200);
                gl.put("G", 200);
                gl.put("B", 200);
                gl.put("posY", (int)(800.0D + Math.random() * 300.0D));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            KTVActivity.playGame(1, gl.toString());
            break;
        }
        case 9: {
            String who = (String)d.get("who");
            String id = (String)d.get("hbid");
            // Calls fhb in the chat page with the sender and the envelope id.
            String msgTxt = String.format(
                    "javascript:fhb(\"%s\",\"%s\")", escapeJs(who),
                            escapeJs(id));
            activity.chatWebView.loadUrl(msgTxt);
            break;
        }
        case 10: {
            String who = (String)d.get("who");
            String money = (String)d.get("money");
            String msg = "";
            HashMap param = new HashMap();

            // Builds the grab notice from who, the amount and the currency label.
            msg = String.format(
                    activity.getString(
                            R.string.hongbao_grabbed),
                    escapeHtml(who), escapeHtml(money),
                            activity.getString(
                                    R.string.bi));

            activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(msg) + "\",0)");
            break;
        }
        case 11: {
            // Song request line; the sender id is cut from id-name, and a sender who is the
            // logged-in user refreshes their info.
            String fromid = ((String)d.get("fromUserid")).split("-")[0];
            String fromname = (String)d.get("fromUsername");
            String name = (String)d.get("songName");
            String msgTxt = String.format(
                    activity.getString(
                            R.string.hongbao_song),
                    escapeHtml(fromid), escapeHtml(fromname),
                            escapeHtml(name));

            activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(msgTxt) + "\",0)");

            if (activity.loginUserId.equals(fromid))
                activity.fetchUserInfo();
            break;
        }
        case 12: {
            String fromname = (String)d.get("fromUsername");
            String roomname = (String)d.get("formRoom");
            String content = (String)d.get("content");
            // The announcement is percent-decoded before formatContent. The sender is matched
            // against the login name, not an id, to decide the refresh.
            content = DisplayHelper.decodePercent(content);
            String msgTxt = String.format(
                    activity.getString(
                            R.string.hongbao_announce),
                    escapeHtml(fromname),
                            StringUtils.formatContent(content));

            activity.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJs(msgTxt) + "\",0)");

            if (activity.loginName.equals(fromname))
                activity.fetchUserInfo();
            break;
        }
        case 13: {
            String msgTxt;
            // The send button's text is the state: if it equals the prohibited label, which
            // RoomInfoHandler sets for levelbuff 2, chat is re-enabled; otherwise it is disabled.
            if (activity.sendButton.getText().equals(activity.getResources().getString(
                    R.string.speech_prohibited))) {
                activity.sendButton.setBackgroundResource(R.drawable.send_btn_bg);
                activity.sendButton.setText(activity.getResources().getString(
                        R.string.send));
                activity.sendButton.setClickable(true);

                msgTxt = String.format(
                        activity.getString(
                                R.string.chat_enabled));
                activity.chatWebView.loadUrl("javascript:appendItem(\"" + msgTxt + "\",0)");
            } else {
                activity.sendButton.setBackgroundColor(activity.getResources().getColor(
                        R.color.gray));
                activity.sendButton.setText(activity.getResources().getString(
                        R.string.speech_prohibited));
                activity.sendButton.setClickable(false);

                msgTxt = String.format(
                        activity.getString(
                                R.string.chat_disabled));
                activity.chatWebView.loadUrl("javascript:appendItem(\"" + msgTxt + "\",0)");
            }
            break;
        }
        // Kicked out: shows a toast and closes the screen; as the last case it needs no break.
        case 14:
            activity.showToast(activity.getResources().getString(
                    R.string.kicked_out));
            activity.finish();
        }

        // Runs after every case except the early return for hidden entrants in case 2.
        super.handleMessage(message);
    }
}
