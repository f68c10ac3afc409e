/*
 * Caches a row's child views so that rebinding skips findViewById.
 */
package com.milazo.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
  ImageView cover;
  ImageView starLevel;
  TextView nickname;
  TextView viewerCount;
  TextView playedTime;
}
