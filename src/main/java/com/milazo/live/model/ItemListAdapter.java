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

/**
 * List of room items. Every row is inflated anew and convertView is not reused. All ids are 0.
 */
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
    	return 0;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item, null);
        RoomItem item = items.get(position);

        TextView title = (TextView) view.findViewById(2131231039);
        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        ImageView badge = (ImageView) view.findViewById(R.id.badge);
        // The badge shows only when badge equals "1". A null badge or type field throws
        // NullPointerException here.
        if (item.badge.equals("1")) {
        	badge.setVisibility(View.VISIBLE);
        }else {
        	badge.setVisibility(View.GONE);
        }
        title.setText(item.title);
        subtitle.setText(item.subtitle);

        // Type "1000" rows load an avatar URL derived from the avatar field. All other rows load
        // imageUrl directly into the same view.
        if (item.type.equals("1000")) {
        	View icon = view.findViewById(2131231033);
        	String avatarUrl = JsonUtils.getAvatarUrl(item.avatar);

            ImageLoader.getInstance().displayImage(avatarUrl, icon);
        } else {
        	View icon = view.findViewById(2131231033);
            ImageLoader.getInstance().displayImage(item.imageUrl, icon);
        }

        return view;
    }
}
