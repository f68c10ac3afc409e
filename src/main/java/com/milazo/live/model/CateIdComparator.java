/*
 * Orders gift category JSON objects by the numeric value of their "cateid" field, for sorting the
 * catalog.
 */
package com.milazo.live.model;

import java.util.Comparator;

import org.json.JSONObject;

import com.milazo.live.util.JsonUtils;

final class CateIdComparator implements Comparator {
	
    CateIdComparator() {
    }

    /**
     * Compares parsed ints, so "2" sorts before "10". If either value fails to parse, the stack
     * trace is printed and the pair counts as equal.
     */
    private static int compareCateId(JSONObject object1, JSONObject object2) {
        try {
            int cateId1 = Integer.parseInt(JsonUtils.getString(object1, "cateid"));
            int cateId2 = Integer.parseInt(JsonUtils.getString(object2, "cateid"));

            if (cateId1 > cateId2)
            	return 1;
            else if (cateId1 < cateId2)
            	return -1;
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return 0;
    }

    @Override
	public final int compare(Object first, Object second) {
    	return compareCateId((JSONObject) first, (JSONObject) second);
    }
}
