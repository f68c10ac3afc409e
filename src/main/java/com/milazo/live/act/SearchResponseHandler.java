/*
 * Handles the search response for SearchActivity. It parses the JSON, records the page count and
 * turns each entry of the "show" array into a RoomItem appended to the activity's roomList. It
 * then refreshes the adapter and ends the pull animation, while onFinish hides the progress that
 * searchRooms showed.
 */
package com.milazo.live.act;

import android.view.View;

import com.milazo.live.model.RoomItem;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

final class SearchResponseHandler extends AsyncHttpResponseHandler {

    final SearchActivity searchActivity;

    SearchResponseHandler(SearchActivity activity) {
        searchActivity = activity;
    }

    public final void onFinish() {
        // AsyncHttpResponseHandler calls onFinish after both success and failure, so the progress
        // dialog closes either way.
        searchActivity.hideProgress();
    }

    public final void onSuccess(String response) {
        JSONObject result = JsonUtils.parseJson(response);
        List<JSONObject> rooms = JsonUtils.getJsonList(result, "show");
        searchActivity.totalPages = JsonUtils.getInt(result, "totalpage");
        // A totalpage of 0 means there are no results, so the empty view is shown.
        if (searchActivity.totalPages == 0)
            searchActivity.emptyView.setVisibility(View.VISIBLE);
        else
            searchActivity.emptyView.setVisibility(View.GONE);
        for (JSONObject item : rooms) {
            RoomItem room = new RoomItem();
            room.roomNumber = JsonUtils.getString(item, "roomnumber");
            room.nickname = JsonUtils.getString(item, "nickname");
            room.cover = JsonUtils.getString(item, "showcover");
            room.viewerCount = JsonUtils.getString(item, "viewernum");
            room.categoryId = JsonUtils.getString(item, "showercateid");
            room.playedTime = JsonUtils.getString(item, "playedtime");
            room.starLevel = JsonUtils.getString(item, "starlevel");
            room.isOnline = JsonUtils.getString(item, "isonline");
            searchActivity.roomList.add(room);
        }

        // The whole accumulated list is passed on, so after page 2 loads the grid shows pages 1
        // and 2 together.
        searchActivity.resultAdapter.setItems(searchActivity.roomList);
        searchActivity.refreshGrid.onRefreshComplete();
    }
}
