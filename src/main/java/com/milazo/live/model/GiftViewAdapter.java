/*
 * Supplies one GiftView per gift for a list or grid, using the list passed in at construction.
 */
package com.milazo.live.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milazo.live.view.GiftView;

import java.util.List;

public final class GiftViewAdapter extends BaseAdapter {
    private List<GiftInfo> gifts;
    private Context context;

    public GiftViewAdapter(Context context, List<GiftInfo> gifts) {
        this.context = context;
        // The list is kept as given, so changes the caller makes to it appear after the adapter is
        // refreshed. It must not be null, since getCount reads its size.
        this.gifts = gifts;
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
        return position;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new GiftView and ignores convertView.
        GiftView view = new GiftView(context);

        view.setGift(gifts.get(position));

        return view;
    }
}
