/*
 * Caches the four child views of a recycled points-rank row.
 */
package com.milazo.live.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class PointRankViewHolder {
	ImageView rankIcon;
	ImageView avatar;
	TextView nicknameView;
	TextView pointView;
}
