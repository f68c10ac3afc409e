/*
 * Caches the four child views of a recycled spending-rank row.
 */
package com.milazo.live.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class CostRankViewHolder {
	ImageView rankIcon;
	ImageView avatar;
	TextView nicknameView;
	TextView costView;
}
