package com.milazo.live.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, title and price views of a recycled gift row.
 */
final class GiftViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView price;
}
