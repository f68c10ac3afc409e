/*
 * Carries one user record as private fields with a getter and a setter each. Setters store the
 * value as given, with no checks, and getters return it unchanged.
 */
package com.milazo.live.bean;

public class FavUserBean {

    /**
     * Every field except richlevel is a String, so counts, costs and levels stay as text and any
     * arithmetic on them needs parsing by the caller. These fields read null until set.
     */
    private String showernumber;
    private String userid;
    private String tietiao;
    private String totalcost;
    private String usertype;
    private String viplevel;
    private String usernumber;
    private String nickname;
    private String medalname;
    private String clantype;
    private String medalvalid;
    /**
     * This is the only int field. It reads 0 when never set, which cannot be told apart from a
     * real level of 0.
     */
    private int richlevel;
    /**
     * Stored as text like totalcost, so comparing the two means parsing both first.
     */
    private String nextRichTotalcount;
    private String avatar;

    public String getShowernumber() {
        return showernumber;
    }

    public void setShowernumber(String showernumber) {
        this.showernumber = showernumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTietiao() {
        return tietiao;
    }

    public void setTietiao(String tietiao) {
        this.tietiao = tietiao;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMedalname() {
        return medalname;
    }

    public void setMedalname(String medalname) {
        this.medalname = medalname;
    }

    public String getClantype() {
        return clantype;
    }

    public void setClantype(String clantype) {
        this.clantype = clantype;
    }

    public String getMedalvalid() {
        return medalvalid;
    }

    public void setMedalvalid(String medalvalid) {
        this.medalvalid = medalvalid;
    }

    public int getRichlevel() {
        return richlevel;
    }

    public void setRichlevel(int richlevel) {
        this.richlevel = richlevel;
    }

    public String getNextRichTotalcount() {
        return nextRichTotalcount;
    }

    public void setNextRichTotalcount(String nextRichTotalcount) {
        this.nextRichTotalcount = nextRichTotalcount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
