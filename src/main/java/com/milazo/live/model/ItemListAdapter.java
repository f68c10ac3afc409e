/*
 * Shows room entries as rows with the anchor's nickname, a viewer count, a live badge and a cover
 * image. setItems replaces the list and refreshes the view. Each row is built anew, and its image
 * is filled through the shared image loader from either an avatar address or the room's cover
 * address.
 */
package com.milazo.live.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import im.apollox.image.ImageLoader;

public final class ItemListAdapter extends BaseAdapter {
    private Context context;
    private List<RoomItem> items;

    public ItemListAdapter(Context context) {
        this.context = context;  
        this.items = new ArrayList<RoomItem>();
    }

    public final void setItems(List<RoomItem> items) {
    	this.items = items;
    	notifyDataSetChanged();
    }

    @Override
	public final int getCount() {
    	return items.size();
    }

    @Override
	public final Object getItem(int position) {
    	return items.get(position);
    }

    @Override
	public final long getItemId(int position) {
    	// Every row reports id 0, so ids cannot distinguish rooms.
    	return 0;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Building a fresh row each time means no badge visibility or
        // image carries over from another room.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item, null);
        RoomItem item = items.get(position);

        TextView title = (TextView) view.findViewById(R.id.item_title);
        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        ImageView badge = (ImageView) view.findViewById(R.id.badge);
        // The badge shows only for a room that is live (isonline "1").
        if ("1".equals(item.isOnline)) {
        	badge.setVisibility(View.VISIBLE);
        }else {
        	badge.setVisibility(View.GONE);
        }
        title.setText(item.nickname);
        // viewerCount is a string and is set as is, so its formatting comes from the data.
        subtitle.setText(item.viewerCount);

        // Mobile rooms (category "1000") show the anchor's avatar, found by room number. All other
        // rows show the cover.
        if ("1000".equals(item.categoryId)) {
        	View icon = view.findViewById(R.id.item_cover);
        	// Here roomNumber is passed to getAvatarUrl, where the rank adapters pass a user id.
        	String avatarUrl = JsonUtils.getAvatarUrl(item.roomNumber);

            ImageLoader.getInstance().displayImage(avatarUrl, icon);
        } else {
        	View icon = view.findViewById(R.id.item_cover);
            ImageLoader.getInstance().displayImage(item.cover, icon);
        }

        return view;
    }
}
