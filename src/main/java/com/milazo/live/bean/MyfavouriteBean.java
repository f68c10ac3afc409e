/*
 * Carries one live-room entry as private fields with plain getters and setters. It implements
 * LiveRow, so an instance can be passed wherever that type is expected.
 */
package com.milazo.live.bean;

public class MyfavouriteBean implements LiveRow {

    /**
     * Only viewernum and richlevel are ints, and they read 0 when unset. Every other field is a
     * String that reads null until set.
     */
    private String nickname;
    private String roomnumber;
    private String showcover;
    private String avatar;
    /**
     * starttime, livetime and playedtime are kept as text, and this class relates none of them to
     * the others, so any time arithmetic happens in callers.
     */
    private String starttime;
    private int viewernum;
    private String isonline;
    private String totalpoint;
    private int richlevel;
    private String livetime;
    private String playedtime;
    /**
     * isshowing and isonline are separate text flags, and neither is derived from the other here.
     */
    private String isshowing;

    public String getIsshowing() {
        return isshowing;
    }

    public void setIsshowing(String isshowing) {
        this.isshowing = isshowing;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getViewernum() {
        return viewernum;
    }

    public void setViewernum(int viewernum) {
        this.viewernum = viewernum;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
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

    public String getPlayedtime() {
        return playedtime;
    }

    public void setPlayedtime(String playedtime) {
        this.playedtime = playedtime;
    }
}
