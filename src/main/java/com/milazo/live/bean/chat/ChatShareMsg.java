/*
 * Mutable holder for one sender's display data: nickname, guard and lianghao flags, vip and rich
 * levels, and an info text, with no logic beyond accessors.
 */
package com.milazo.live.bean.chat;

public class ChatShareMsg {

    private String nickname;
    /**
     * The guard and lianghao flags are kept as Strings, so tests on them compare text, and null
     * means the value was never set.
     */
    private String isguard;
    private String viplevel;
    private String richlevel;
    private String islianghao;
    private String info;

    public ChatShareMsg() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsguard() {
        return isguard;
    }

    public void setIsguard(String isguard) {
        this.isguard = isguard;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getRichlevel() {
        return richlevel;
    }

    public void setRichlevel(String richlevel) {
        this.richlevel = richlevel;
    }

    public String getIslianghao() {
        return islianghao;
    }

    public void setIslianghao(String islianghao) {
        this.islianghao = islianghao;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
