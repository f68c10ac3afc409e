/*
 * Binds a list of string maps to rows of a list view. Each row is inflated once, its child views
 * are cached in a ViewHolder stored as the view's tag, and every call refills the row from the map
 * at its position: cover through the image loader, star icon by numeric level, and three text
 * fields. The list is held by reference, not copied.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;

import im.apollox.image.ImageLoader;

import java.util.List;
import java.util.Map;

public final class LiveRoomAdapter extends BaseAdapter
{
  // Drawable resources indexed by star level
  private int[] starLevelIcons = { R.drawable.star_0, R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5, R.drawable.star_6, R.drawable.star_7, R.drawable.star_8, R.drawable.star_9, R.drawable.star_10, R.drawable.star_11, R.drawable.star_12, R.drawable.star_13, R.drawable.star_14, R.drawable.star_15, R.drawable.star_16, R.drawable.star_17, R.drawable.star_18, R.drawable.star_19, R.drawable.star_20, R.drawable.star_21, R.drawable.star_22, R.drawable.star_23, R.drawable.star_24, R.drawable.star_25, R.drawable.star_26, R.drawable.star_27, R.drawable.star_28, R.drawable.star_29, R.drawable.star_30 };
  private Context context;
  /**
   * Each map is read by the keys showcover, starlevel, nickname, viewernum and playedtime.
   */
  private List<Map<String, String>> items;

  public LiveRoomAdapter(Context context, List<Map<String, String>> items)
  {
    this.context = context;
    this.items = items;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position serves as the id, so an item's id changes when items before it are added or
    // removed.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Only a fresh row is inflated and has its views looked up; a recycled convertView already
    // carries its holder as its tag.
    if (convertView == null)
    {
      ViewHolder newHolder = new ViewHolder();
      // Inflated with no parent, so the layout's root layout parameters are not applied.
      convertView = LayoutInflater.from(this.context).inflate(R.layout.live_room_item, null);
      newHolder.cover = ((ImageView)convertView.findViewById(R.id.live_cover));
      newHolder.starLevel = ((ImageView)convertView.findViewById(R.id.live_star));
      newHolder.nickname = ((TextView)convertView.findViewById(R.id.live_nickname));
      newHolder.viewerCount = ((TextView)convertView.findViewById(R.id.live_viewers));
      newHolder.playedTime = ((TextView)convertView.findViewById(R.id.live_played));
      convertView.setTag(newHolder);
    }
    // Every row this adapter returns has a ViewHolder tag, so this cast holds on both paths.
    ViewHolder holder = (ViewHolder)convertView.getTag();
    // Every field is rebound on each call, so a recycled row keeps nothing from the item it showed
    // before.
    ImageLoader.getInstance().displayImage(this.items.get(position).get("showcover"), holder.cover);
    try
    {
      // There are 31 icons, so levels 0 to 30 are valid. A missing or non-numeric value, or one
      // outside that range, throws and is caught below, and the star view is cleared so a reused
      // row shows no earlier item's level.
      int level = Integer.parseInt(this.items.get(position).get("starlevel"));
      holder.starLevel.setImageDrawable(this.context.getResources().getDrawable(this.starLevelIcons[level]));
    }
    catch (Exception e)
    {
      holder.starLevel.setImageDrawable(null);
      e.printStackTrace();
    }
    // A missing key passes null, which TextView shows as empty text.
    holder.nickname.setText(this.items.get(position).get("nickname"));
    holder.viewerCount.setText(this.items.get(position).get("viewernum"));
    holder.playedTime.setText(this.items.get(position).get("playedtime"));
    return convertView;
  }
}
