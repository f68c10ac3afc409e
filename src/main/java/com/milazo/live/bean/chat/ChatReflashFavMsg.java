/*
 * Mutable data holder for one user's state: id, nickname, gender, avatar, vip and other levels,
 * point and cost totals, a favorite count, an action and a type. Values are read and written
 * through plain accessors with no checks or conversion, so null or any other text is kept exactly
 * as set.
 */
package com.milazo.live.bean.chat;

public class ChatReflashFavMsg {

    private String userid;
    private String nickname;
    private String totalpoint;
    private String gender;
    private String totalcost;
    private String viplevel;
    private String avatar;
    /**
     * startLevel, richLevel and type are ints that default to 0 when never set, while nextLevel
     * and the totals are Strings that default to null.
     */
    private int startLevel;
    /**
     * favcount is text, not a number, so code that adds to or compares it has to parse it and cope
     * with null or non-numeric values.
     */
    private String favcount;
    private String action;
    private int richLevel;
    private String nextLevel;
    private int type;

    public ChatReflashFavMsg() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTotalpoint() {
        return totalpoint;
    }

    public void setTotalpoint(String totalpoint) {
        this.totalpoint = totalpoint;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public String getFavcount() {
        return favcount;
    }

    public void setFavcount(String favcount) {
        this.favcount = favcount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
