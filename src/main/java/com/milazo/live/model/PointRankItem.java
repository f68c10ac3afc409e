/*
 * Holds one received-points rank entry read from JSON. The totalpoint, nickname, userid and type
 * fields are kept as strings, and rank is an int that chooses the badge.
 */
package com.milazo.live.model;

import org.json.JSONObject;

import com.milazo.live.util.JsonUtils;

public final class PointRankItem {
    public String totalPoint;
    public String nickname;
    public String userId;
    public int rank;
    public String type;

    public PointRankItem(JSONObject jobj) {
    	totalPoint = JsonUtils.getString(jobj, "totalpoint");
    	nickname = JsonUtils.getString(jobj, "nickname");
    	userId = JsonUtils.getString(jobj, "userid");
    	rank = JsonUtils.getInt(jobj, "rank");
    	type = JsonUtils.getString(jobj, "type");
    }
}
