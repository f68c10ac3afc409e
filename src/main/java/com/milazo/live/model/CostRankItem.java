/*
 * Holds one spending-rank entry read from a JSON object through JsonUtils lookups. The totalcost,
 * nickname, userid and type fields are kept as strings, and rank is kept as an int.
 */
package com.milazo.live.model;

import org.json.JSONObject;

import com.milazo.live.util.JsonUtils;

public final class CostRankItem {
    public String totalCost;
    public String nickname;
    public String userId;
    public int rank;
    public String type;

    public CostRankItem(JSONObject jobj) {
    	totalCost = JsonUtils.getString(jobj, "totalcost");
    	nickname = JsonUtils.getString(jobj, "nickname");
    	userId = JsonUtils.getString(jobj, "userid");
    	rank = JsonUtils.getInt(jobj, "rank");
    	type = JsonUtils.getString(jobj, "type");
    }
}
