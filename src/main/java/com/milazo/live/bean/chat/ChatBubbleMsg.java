/*
 * Plain data holder that pairs a sender id with a count, both kept as Strings, with an empty
 * constructor so the setters can fill it later.
 */
package com.milazo.live.bean.chat;

public class ChatBubbleMsg {
    private String fromUserId;
    private String num;

    public ChatBubbleMsg() {

    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
