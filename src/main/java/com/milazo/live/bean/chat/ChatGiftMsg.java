/*
 * Mutable holder for one gift event: gift id and count, gift name, image, flash, category, price
 * and combo count, plus id, name, level and vip values for the sending and receiving users. It has
 * no logic beyond accessors, so it is built with the empty constructor and filled through setters,
 * and every value, null included, is stored as given. Only giftid and giftnum are ints; every
 * other field is a String, including the ones that hold numbers.
 */
package com.milazo.live.bean.chat;

public class ChatGiftMsg {
    /**
     * These int fields default to 0 when never set, so a zero id or count cannot be told apart
     * from one that was never assigned.
     */
    private int giftid;
    private int giftnum;
    private String toUserid;
    private String toUsername;
    private String fromUserid;
    private String fromUserlevel;
    private String fromUservip;
    private String fromUsername;
    private String giftimg;
    private String giftflash;
    private String giftcate;
    private String giftName;
    /**
     * Price and combo count are stored as text, so any sum or comparison must parse them first and
     * handle null or non-numeric values itself.
     */
    private String giftPrice;
    private String comboCount;
    private String toUserlevel;
    private String toUservip;

    public ChatGiftMsg() {
    }

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public String getToUserid() {
        return toUserid;
    }

    /**
     * The receiving user's level and vip accessors sit between the getter and setter for toUserid;
     * their order has no effect on behaviour.
     */
    public String getToUserlevel() {
        return toUserlevel;
    }

    public void setToUserlevel(String toUserlevel) {
        this.toUserlevel = toUserlevel;
    }

    public String getToUservip() {
        return toUservip;
    }

    public void setToUservip(String toUservip) {
        this.toUservip = toUservip;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getFromUserlevel() {
        return fromUserlevel;
    }

    public void setFromUserlevel(String fromUserlevel) {
        this.fromUserlevel = fromUserlevel;
    }

    public String getFromUservip() {
        return fromUservip;
    }

    public void setFromUservip(String fromUservip) {
        this.fromUservip = fromUservip;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftflash() {
        return giftflash;
    }

    public void setGiftflash(String giftflash) {
        this.giftflash = giftflash;
    }

    public String getGiftcate() {
        return giftcate;
    }

    public void setGiftcate(String giftcate) {
        this.giftcate = giftcate;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getComboCount() {
        return comboCount;
    }

    public void setComboCount(String comboCount) {
        this.comboCount = comboCount;
    }

}
