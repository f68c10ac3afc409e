/*
 * Shows gifts as rows with an icon, a name and a price, and highlights one selected position.
 * setGifts replaces the list and refreshes the view. Rows are recycled through a GiftViewHolder
 * kept in each row's tag.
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

public final class GiftAdapter extends BaseAdapter {
    private Context context;
    private List<GiftInfo> gifts;
    /**
     * Starts at 0, so the first gift is highlighted until a caller picks another.
     */
    private int selectedPosition = 0;

    public GiftAdapter(Context context) {
        this.context = context;
        this.gifts = new ArrayList<GiftInfo>();
    }

    /**
     * Only stores the index. Rows already on screen keep their old background until they are bound
     * again, for instance after notifyDataSetChanged.
     */
    public final void setSelectedPosition(int position) {
    	this.selectedPosition = position;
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
    	// Every gift reports id 0, so ids cannot tell rows apart.
    	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder viewHolder;
        GiftInfo giftInfo = gifts.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
					R.layout.gift_item, null);
            viewHolder = new GiftViewHolder();

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(viewHolder);
        }
        else
        	viewHolder = (GiftViewHolder) convertView.getTag();

        // The icon address is the gift's imageUrl appended to a fixed base address.
        ImageLoader.getInstance().displayImage("http://static.example//static_data/gift/" + giftInfo.imageUrl, viewHolder.icon);
        viewHolder.title.setText(giftInfo.name);
        viewHolder.price.setText(String.valueOf(giftInfo.price) + context.getString(R.string.gift_price_unit));

        // The background is set on every bind, in both branches. A recycled row that was
        // highlighted therefore loses the highlight when it shows another position.
        if (position == selectedPosition) {
        	convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gift_selector));
        } else {
        	convertView.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        }

        return convertView;
    }
}
