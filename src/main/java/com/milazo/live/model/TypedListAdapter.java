/*
 * Base list adapter over a typed list, which subclasses bind to rows by overriding getView.
 */
package com.milazo.live.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypedListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public TypedListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }
    /**
     * clear and add change the list without notifying, so callers must call notifyDataSetChanged
     * after filling it.
     */
    public final void clear() {
    	items.clear();
    }
    public final void add(T item) {
    	items.add(item);
    }

    @Override
	public int getCount() {
    	return items.size();
    }

    @Override
	public Object getItem(int position) {
    	return items.get(position);
    }

    @Override
	public long getItemId(int position) {
    	// Ids are positions, so they shift when items are inserted or removed.
    	return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view. CostRankAdapter and PointRankAdapter override this method to supply
        // their rows.
        return null;
    }

    @Override
	public boolean isEmpty() {
    	return items.isEmpty();
    }
}
