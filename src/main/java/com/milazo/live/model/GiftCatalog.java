/*
 * Holds the gift catalog in static lists shared across the app. giftGroups has one GiftInfo array
 * per category, and categoryNames holds the matching name at the same index. loadGiftCatalog fills
 * both from a JSON array of categories sorted by cateid. RANK_ICONS supplies the badges that the
 * rank adapters show for ranks 1 to 10.
 */
package com.milazo.live.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;

public final class GiftCatalog {
    /**
     * The index is rank minus one, so rank 1 maps to index 0 and rank 10 to index 9.
     */
    public static int[] RANK_ICONS = {
        R.drawable.room_user_1,
        R.drawable.room_user_2,
        R.drawable.room_user_3,
        R.drawable.room_user_4,
        R.drawable.room_user_5,
        R.drawable.room_user_6,
        R.drawable.room_user_7,
        R.drawable.room_user_8,
        R.drawable.room_user_9,
        R.drawable.room_user_10
    };

    public static List<GiftInfo[]> giftGroups;
    public static List<String> categoryNames;

    public GiftCatalog() {
    }

    // Begin initialization
    static {
        GiftCatalog.giftGroups = new ArrayList<GiftInfo[]>();
        GiftCatalog.categoryNames = new ArrayList<String>();
    }

    // Parses the categories only once, ordered by cateid
    public static void loadGiftCatalog(String json_string) throws JSONException {
        // Emptiness of giftGroups acts as the loaded flag. An input with no categories leaves it
        // empty, so a later call parses again.
        if (GiftCatalog.giftGroups.size() != 0)
            return;

        JSONArray giftCatalogs = new JSONArray(json_string);
        List<JSONObject> list = new ArrayList<JSONObject>();

        for (int i = 0; i < giftCatalogs.length(); i++)
        	list.add(giftCatalogs.optJSONObject(i));

        // The categories are sorted as a Java list and then copied into a new JSONArray. That
        // sorted order is what both static lists follow.
        Collections.sort(list, new CateIdComparator());

        JSONArray sortedArray = new JSONArray();

        for (int i = 0; i < list.size(); i++)
        	sortedArray.put(list.get(i));

        for (int i = 0; i < sortedArray.length(); i++) {
            JSONObject cateObject = sortedArray.getJSONObject(i);
            List<JSONObject> gifts = JsonUtils.getJsonList(cateObject, "gifts");
            String cateName = JsonUtils.getString(cateObject, "catename");

            GiftInfo[] giftInfos = new GiftInfo[gifts.size()];
            int k = 0;

            for (JSONObject gift : gifts) {
                String imageUrl = JsonUtils.getString(gift, "giftimage");
                String giftName = JsonUtils.getString(gift, "giftname");
                // Prices arrive as strings, and a non-numeric one throws NumberFormatException out
                // of the load.
                int giftPrice = Integer.parseInt(JsonUtils.getString(gift, "giftprice"));
                String giftId = JsonUtils.getString(gift, "giftid");

                giftInfos[k++] = new GiftInfo(imageUrl, giftName, giftPrice, giftId);
            }

            // Both lists are appended in the same step, which keeps names aligned with their
            // groups by index.
            GiftCatalog.giftGroups.add(giftInfos);
            GiftCatalog.categoryNames.add(cateName);
        }
    }
}
