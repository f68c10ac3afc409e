/*
 * Backs a grid of gifts in which each cell shows the gift image, its name and a price line, and
 * one position is highlighted. setGifts and setSelectedPosition each change state and then call
 * notifyDataSetChanged. getView reads the list and the selected position on every call.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milazo.live.R;
import com.milazo.live.bean.GiftBean$GiftsBean;
import com.milazo.live.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setGifts is called. setGifts keeps the caller's
     * list rather than a copy, so the caller's later edits are what getCount and getView read.
     */
    private List<GiftBean$GiftsBean> gifts = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first gift is highlighted until setSelectedPosition is called. No
     * range check is made, so an out-of-range value highlights no cell.
     */
    private int selectedPosition = 0;

    public GiftGridAdapter(Context context) {
        this.context = context;
    }

    public void setGifts(List<GiftBean$GiftsBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();

    }

    public List<GiftBean$GiftsBean> getGifts() {
        return gifts;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return getGift(i);
    }

    public GiftBean$GiftsBean getGift(int position){
        return gifts.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftGridAdapter$ViewHolder holder;
        // A new item view is inflated on every call; convert views are not reused.
        if (true) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, null, false);
            holder = new GiftGridAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftGridAdapter$ViewHolder) convertView.getTag();
        }
        com.bumptech.glide.j.b(context)
                .a(StrUtils.getGiftImageUrl(gifts.get(position).getGiftimage()))
                .j()
                .a()
                .a(R.drawable.default_gift_background)
                .a(holder.img);
        holder.name.setText(gifts.get(position).getGiftname());
        // The price line is the gift_money_text string, a colon, then the raw price, so a price of
        // "100" ends in ":100".
        holder.price.setText(context.getString(R.string.gift_money_text)+":" + gifts.get(position).getGiftprice());
        if (position == selectedPosition){
            convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gift_select_bg));
        }else {
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        return convertView;
    }
}
