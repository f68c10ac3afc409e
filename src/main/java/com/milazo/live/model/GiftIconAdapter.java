/*
 * Feeds a grid of animated faces. Each cell is an emoji_item layout whose GifView plays one entry
 * of the fixed table of drawable resources.
 */
package com.milazo.live.model;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milazo.live.R;
import com.milazo.live.view.GifView;

public final class GiftIconAdapter extends BaseAdapter {
    // Drawable resource ids played by the GifView of each cell
    private static int[] giftIcons = {
        R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
        R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14,
        R.drawable.face15, R.drawable.face16, R.drawable.face17, R.drawable.face18, R.drawable.face19, R.drawable.face20, R.drawable.face21,
        R.drawable.face22, R.drawable.face23, R.drawable.face24, R.drawable.face25, R.drawable.face26, R.drawable.face27, R.drawable.face28
    	};

    @Override
	public final int getCount() {
    	// The count is the fixed table length, 28 entries.
    	return giftIcons.length;
    }

    @Override
	public final Object getItem(int position) {
    	// Returns the drawable resource id, boxed as an Integer.
    	return giftIcons[position];
    }

    @Override
	public final long getItemId(int position) {
    	return position;
    }

	/**
	 * A new cell is inflated on every call without reusing convertView. The lint annotation
	 * silences the warning about the missing view holder.
	 */
	@SuppressLint("ViewHolder")
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.emoji_item, null);
        GifView giffView = (GifView) view.findViewById(R.id.gif_view);
        // The position indexes the table directly, so position 0 plays the first face.
        giffView.setMovieResource(giftIcons[position]);
        return view;
    }
}
