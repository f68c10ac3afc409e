/*
 * Carries one live-room entry, including the host's birthday, star level and weekly gift text, as
 * private fields with plain getters and setters. It implements LiveRow, so an instance can be
 * passed wherever that type is expected. Setters store values with no checks.
 */
package com.milazo.live.bean;

public class NewBean implements LiveRow {

    private String nickname;
    private String userid;
    private String roomnumber;
    private String showcover;
    private String birthday;
    private String avatar;
    /**
     * An int reached only through getI and setI, which reads 0 when unset.
     */
    private int i;
    /**
     * viewernum, starlevel and newStar are the other ints. Like i, they default to 0, so an unset
     * value looks the same as a real zero.
     */
    private int viewernum;
    private String isonline;
    private String isgame;
    private int starlevel;
    /**
     * starttime, livetime, playedtime and endtime are all text. Nothing here computes one from
     * another, so endtime is not derived from starttime plus livetime.
     */
    private String starttime;
    private String totalpoint;
    private String livetime;
    private String playedtime;
    private String endtime;
    private int newStar;
    /**
     * The remaining fields, including weekgift, birthday and isgame, are Strings that read null
     * until a setter is called.
     */
    private String weekgift;

    public String getTotalpoint() {
        return totalpoint;
    }

    public void setTotalpoint(String totalpoint) {
        this.totalpoint = totalpoint;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getShowcover() {
        return showcover;
    }

    public void setShowcover(String showcover) {
        this.showcover = showcover;
    }

    public int getViewernum() {
        return viewernum;
    }

    public void setViewernum(int viewernum) {
        this.viewernum = viewernum;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getIsgame() {
        return isgame;
    }

    public void setIsgame(String isgame) {
        this.isgame = isgame;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public String getPlayedtime() {
        return playedtime;
    }

    public void setPlayedtime(String playedtime) {
        this.playedtime = playedtime;
    }

    public String getLivetime() {
        return livetime;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public int getNewStar() {
        return newStar;
    }

    public void setNewStar(int newStar) {
        this.newStar = newStar;
    }

    public String getWeekgift() {
        return weekgift;
    }

    public void setWeekgift(String weekgift) {
        this.weekgift = weekgift;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
