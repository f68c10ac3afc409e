/*
 * Receives calls from the chat client and turns each one into a HashMap posted to the activity's
 * handler with a message code, so all UI work runs on that handler's thread. Payloads are
 * delimited strings: ",|" separates fields, a 3-letter prefix on the first field picks the kind of
 * event, and "-" splits id-name or id-name-level tokens. Too few fields, or a first field shorter
 * than 3 characters, throws inside the call.
 */
package com.milazo.live.act;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RoomJsBridge
{
    final KTVActivity activity;

    RoomJsBridge(KTVActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only SAN payloads are forwarded, as code 12. For example, "SAN123,|hi,|bob" gives formRoom
     * 123, content hi and fromUsername bob. The key is spelled formRoom because that is how
     * RoomMessageHandler reads it.
     */
    public void announce(String fromClan)
    {
        String[] data = fromClan.split(",\\|");
        String type = data[0].substring(0, 3);
        String fromRoom = data[0].substring(3);
        if (type.equals("SAN")) {
            HashMap d = new HashMap();

            d.put("fromUsername", data[2]);
            d.put("formRoom", fromRoom);
            d.put("content", data[1]);

            activity.handler.obtainMessage(12, d).sendToTarget();
        }
    }

    /**
     * Posts code 3, which RoomMessageHandler uses to lower the people count and remove the list
     * entry.
     */
    public void bye(String usernumber, String userid) {
        HashMap d = new HashMap();

        d.put("userid", usernumber);
        d.put("usernumber", userid);

        activity.handler.obtainMessage(3, d).sendToTarget();
    }

    /**
     * Same as the four-argument form with a null style; style is never read.
     */
    public void getMessage(String fromname, String toname, String content)
    {
        getMessage(fromname, toname, content, null);
    }

    public void getMessage(String fromname, String toname, String content, Object style)
    {
        HashMap d = new HashMap();
        // fromname must have the form id-name-level, for example 12-bob-3. toname ALL becomes toid
        // 0 with the localized everyone label, which case 0 compares against to choose the public
        // template. Any other toname must have the form id-name.
        String[] fm = fromname.split("-");
        String[] tm = toname.split("-");

        d.put("fromid", fm[0]);
        d.put("fromname", fm[1]);
        d.put("fromlevel", fm[2]);
        if (toname.equals("ALL")) {
            d.put("toid", "0");
            d.put("toname", activity.getString(
                    R.string.hongbao_all));
        } else {
            d.put("toid", tm[0]);
            d.put("toname", tm[1]);
        }
        d.put("content", content);

        activity.handler.obtainMessage(0, d).sendToTarget();
    }

    public void getPrivateMessage(String fromname, String content)
    {
        getPrivateMessage(fromname, content, null);
    }

    /**
     * fromname must have the form id-name; style is ignored.
     */
    public void getPrivateMessage(String fromname, String content, Object style)
    {
        String[] fm = fromname.split("-");
        HashMap d = new HashMap();

        d.put("fromid", fm[0]);
        d.put("fromname", fm[1]);
        d.put("content", content);

        activity.handler.obtainMessage(1, d).sendToTarget();
    }

    /**
     * Only prints the payload; no message is posted.
     */
    public void giftAnnounce(String gift)
    {
        System.out.println(gift);
    }

    public void infoAlert(String content)
    {
        HashMap d = new HashMap();

        d.put("content", content);

        activity.handler.obtainMessage(6, d).sendToTarget();
    }

    /**
     * Codes 13 and 14 carry no map, so handleMessage's cast gets null and those cases must not
     * read it.
     */
    public void kickOut() {
        activity.handler.obtainMessage(14).sendToTarget();
    }

    public void kickbackResult(final String result) {
    	
        System.out.println(result);
    }

    /**
     * Posts the failing uid under key r as code 4.
     */
    public void sendGiftFail(String uid)
    {
        HashMap d = new HashMap();

        d.put("r", uid);

        activity.handler.obtainMessage(4, d).sendToTarget();
    }

    public void sendGiftResult(String fromClan)
    {
        // The prefix picks the event: SFM and FLY post data[1] as floating text (code 8), DGG
        // posts a song request (code 11), and SGG posts a gift (code 5). SKK, END and any other
        // prefix post nothing.
        String[] data = fromClan.split(",\\|");
        String type = data[0].substring(0, 3);
        String fromRoom = data[0].substring(3);
        String giftcate;
        if (type.equals("SFM")) {
            String msg = data[1];
            HashMap d = new HashMap();

            d.put("msg", msg);

            activity.handler.obtainMessage(8, d).sendToTarget();
        } else if (!type.equals("SKK")) {
            if (type.equals("DGG")) {
                // DGG fields 5 to 7 are sender id, sender name and song name.
                String fromid = data[5];
                String fromname = data[6];
                String songName = data[7];

                HashMap d = new HashMap();

                d.put("fromUserid", fromid);
                d.put("fromUsername", fromname);
                d.put("songName", songName);

                activity.handler.obtainMessage(11, d).sendToTarget();
            } else if (!type.equals("END")) {
                if (type.equals("FLY")) {

                    HashMap d = new HashMap();

                    d.put("msg", data[1]);

                    activity.handler.obtainMessage(8, d).sendToTarget();
                }
                else if (type.equals("SGG")) {

                    // SGG layout by index: 1 image, 2 count, 3 and 4 receiver id and name, 5 and 6
                    // sender id and name, 8 gift id, 9 flash name, 10 category. Index 7 is not
                    // read, and at least 11 fields are needed.
                    String giftImg = data[1];
                    String num = data[2];
                    String toid = data[3];
                    String toname = data[4];
                    String fromid = data[5];
                    String fromname = data[6];
                    String giftid = data[8];
                    String giftflash = data[9];

                    giftcate = data[10];
                    HashMap d = new HashMap();

                    d.put("giftid", String.valueOf(giftid));
                    d.put("giftnum", String.valueOf(num));
                    d.put("toUserid", toid);
                    d.put("toUsername", toname);
                    d.put("fromUserid", fromid);
                    d.put("fromUsername", fromname);
                    d.put("giftimg", giftImg);
                    d.put("giftcate", giftcate);
                    d.put("giftflash", giftflash);

                    activity.handler.obtainMessage(5, d).sendToTarget();
                }
            }
        }
    }

    public void switchChat() {
        activity.handler.obtainMessage(13).sendToTarget();
    }

    public void userInfoUpdate(String replyID, String toClan)
    {
        HashMap d = new HashMap();

        // HBF posts code 9 with who and hbid, and HBQ posts code 10 with who and money, both split
        // on ",|". Any other replyID posts nothing.
        if (replyID.equals("HBF")) {
            String[] data = toClan.split(",\\|");

            d.put("who", data[0]);
            d.put("hbid", data[1]);

            activity.handler.obtainMessage(9, d).sendToTarget();
        }
        else if (replyID.equals("HBQ")) {
            String[] data = toClan.split(",\\|");

            d.put("who", data[0]);
            d.put("money", data[1]);

            activity.handler.obtainMessage(10, d).sendToTarget();
        }
    }

    public void welcome(final String toUserid, final String userInfo)
    {
        // userInfo is JSON holding userinfo and car objects. toUserid becomes the display name,
        // gender and birth are fixed at 1 and 0, and richlevel goes through getInt before being
        // turned back into a string.
        JSONObject res = JsonUtils.parseJson(userInfo);
        JSONObject ui = JsonUtils.getJsonObject(res, "userinfo");
        JSONObject car = JsonUtils.getJsonObject(res, "car");

        String userid = JsonUtils.getString(ui, "userid");
        String usernumber = JsonUtils.getString(ui, "usernumber");
        String viplevel = JsonUtils.getString(ui, "viplevel");
        int richlevel = JsonUtils.getInt(ui, "richlevel");

        HashMap d = new HashMap();

        d.put("name", toUserid);
        d.put("usernumber", usernumber);
        d.put("userid", userid);
        d.put("richlevel", String.valueOf(richlevel));
        d.put("viplevel", viplevel);
        d.put("gender", "1");
        d.put("birth", "0");
        d.put("carid", JsonUtils.getString(car, "giftid"));
        d.put("carname", JsonUtils.getString(car, "giftname"));
        d.put("carimg", JsonUtils.getString(car, "giftimage"));
        // carstatus decides in case 2 whether the entrant is announced by name or as hidden.
        d.put("carstatus", JsonUtils.getString(car, "state"));

        activity.handler.obtainMessage(2, d).sendToTarget();
    }
}
