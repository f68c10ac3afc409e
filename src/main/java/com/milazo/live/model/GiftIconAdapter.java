package com.milazo.live.model;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milazo.live.R;
import com.milazo.live.view.GifView;

/**
 * Grid of animated icons from a fixed table. An item is the resource id at that position, and its
 * id is the position itself.
 */
public final class GiftIconAdapter extends BaseAdapter {
    // Drawable resource ids played by the GifView of each cell
    private static int[] giftIcons = {
        2130837719, 2130837730, 2130837740, 2130837741, 2130837742, 2130837743, 2130837744,
        2130837745, 2130837746, 2130837720, 2130837721, 2130837722, 2130837723, 2130837724,
        2130837725, 2130837726, 2130837727, 2130837728, 2130837729, 2130837731, 2130837732,
        2130837733, 2130837734, 2130837735, 2130837736, 2130837737, 2130837738, 2130837739
    	};

    @Override
	public final int getCount() {
    	return giftIcons.length;
    }

    @Override
	public final Object getItem(int position) {
    	return giftIcons[position];
    }

    @Override
	public final long getItemId(int position) {
    	return position;
    }

	@SuppressLint("ViewHolder")
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused, hence the
        // ViewHolder lint suppression.
        View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.emoji_item, null);
        GifView giffView = (GifView) view.findViewById(R.id.gif_view);
        giffView.setMovieResource(giftIcons[position]);
        return view;
    }
}
