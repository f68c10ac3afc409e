/*
 * Lists gifts in a detail layout with an icon, a name and a price line. setGifts swaps the list
 * and refreshes the view.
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
import im.apollox.image.ImageLoader;

public final class GiftDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GiftInfo> gifts;

    public GiftDetailAdapter(Context context) {
        this.context = context;
        this.gifts = new ArrayList<GiftInfo>();
    }

    public final void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
    	return gifts.size();
    }

    @Override
	public final Object getItem(int position) {
    	return gifts.get(position);
    }

    @Override
	public final long getItemId(int position) {
    	// Every row reports id 0.
    	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GiftInfo gift = gifts.get(position);
        // A fresh row is inflated on every call and convertView is ignored, so no view state
        // carries over between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_detail_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        // The icon address is imageUrl appended to a fixed base address.
        ImageLoader.getInstance().displayImage("http://static.example/" + gift.imageUrl, icon);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(gift.name);

        TextView price = (TextView) view.findViewById(R.id.price);
        // The text is the unit string, then a full-width colon, then the number. A price of 50
        // reads as the unit, the colon, then 50.
        price.setText(context.getString(R.string.gift_price_unit) + "：" + gift.price);

        return view;
    }
}
