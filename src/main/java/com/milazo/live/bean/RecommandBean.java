/*
 * Carries one live-room entry with both cover-image fields and user details, as private fields
 * with plain getters and setters. It implements LiveRow, so an instance can be passed wherever
 * that type is expected. Setters store values with no checks.
 */
package com.milazo.live.bean;

public class RecommandBean implements LiveRow {

    /**
     * cover, upload_cover and showcover are three independent image fields. No getter falls back
     * from one to another, so a caller that wants a default image must pick among them itself.
     */
    private String cover;
    private String isonline;
    private String roomnumber;
    private String userid;
    private String upload_cover;
    private String showcover;
    private String starttime;
    /**
     * viewernum and richlevel are the two ints and read 0 when unset. Every other field is a
     * String that reads null until set.
     */
    private int viewernum;
    private String totalpoint;
    private String nickname;
    private String usernumber;
    private String birthday;
    /**
     * starttime, endtime and livetime are kept as text, and nothing in this class relates them to
     * each other.
     */
    private String endtime;
    private String isgame;
    private String avatar;
    private int richlevel;
    private String livetime;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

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

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The accessor names keep the underscore of the field name upload_cover.
     */
    public String getUpload_cover() {
        return upload_cover;
    }

    public void setUpload_cover(String upload_cover) {
        this.upload_cover = upload_cover;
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

    public String getIsgame() {
        return isgame;
    }

    public void setIsgame(String isgame) {
        this.isgame = isgame;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRichlevel() {
        return richlevel;
    }

    public void setRichlevel(int richlevel) {
        this.richlevel = richlevel;
    }

    public String getLivetime() {
        return livetime;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }
}
