package com.milazo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import im.apollox.image.ImageLoader;

import java.util.List;
import java.util.Map;

public final class LiveRoomAdapter extends BaseAdapter
{
  // Drawable resources indexed by star level
  private int[] starLevelIcons = { 2130837592, 2130837593, 2130837604, 2130837615, 2130837617, 2130837618, 2130837619, 2130837620, 2130837621, 2130837622, 2130837594, 2130837595, 2130837596, 2130837597, 2130837598, 2130837599, 2130837600, 2130837601, 2130837602, 2130837603, 2130837605, 2130837606, 2130837607, 2130837608, 2130837609, 2130837610, 2130837611, 2130837612, 2130837613, 2130837614, 2130837616 };
  private Context context;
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
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Only a new row inflates and finds its views; a reused row keeps its holder in the tag.
    if (convertView == null)
    {
      ViewHolder newHolder = new ViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(2130903093, null);
      newHolder.cover = ((ImageView)convertView.findViewById(2131231014));
      newHolder.starLevel = ((ImageView)convertView.findViewById(2131231015));
      newHolder.nickname = ((TextView)convertView.findViewById(2131231016));
      newHolder.viewerCount = ((TextView)convertView.findViewById(2131231018));
      newHolder.playedTime = ((TextView)convertView.findViewById(2131231020));
      convertView.setTag(newHolder);
    }
    // The tag is set on both paths, so this cast always finds a ViewHolder.
    ViewHolder holder = (ViewHolder)convertView.getTag();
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
    // Each field is read by its key on every call, whether the row is new or reused.
    holder.nickname.setText(this.items.get(position).get("nickname"));
    holder.viewerCount.setText(this.items.get(position).get("viewernum"));
    holder.playedTime.setText(this.items.get(position).get("playedtime"));
    return convertView;
  }
}
