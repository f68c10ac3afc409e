/*
 * Shows rows of an icon and a label built from IconTextItem entries, with a divider between rows.
 * setItems swaps the list and refreshes the view.
 */
package com.milazo.live.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.milazo.live.R;

public final class IconTextAdapter extends BaseAdapter {
    private Context context;
    private List<IconTextItem> items;

    public IconTextAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<IconTextItem>();
    }

    public final void setItems(List<IconTextItem> items) {
    	this.items = items;
        notifyDataSetChanged();
    }

    @Override
	public final int getCount() {
    	return items.size();
    }

    @Override
	public final Object getItem(int position) {
    	return items.get(position);
    }

    @Override
	public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        IconTextItem item = items.get(position);
        // A new row is inflated on each call, so a divider hidden for the last row never carries
        // over to another position.
        View view = LayoutInflater.from(context).inflate(
                R.layout.icon_text_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView text = (TextView) view.findViewById(R.id.text);

        icon.setImageResource(item.iconRes);
        text.setText(item.text);

        // Hiding only the last row's divider leaves lines between rows but none after the final
        // one. With three items, position 2 hides it.
        if (position == (items.size() - 1))
        	view.findViewById(R.id.divider).setVisibility(View.GONE);

        return view;
    }
}
