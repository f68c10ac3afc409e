/*
 * Adds the ListAdapter side to NewAdapter: getCount, getItem and getView read the same row list.
 * Grid observers registered through registerDataSetObserver are kept apart from the RecyclerView's
 * own observers.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.milazo.live.bean.MyfavouriteBean;

import java.util.List;

/**
 * Followed and favourite rooms. It serves both places that show them: a RecyclerView (as NewAdapter does) and a
 * GridView, whose observers are told of changes by notifyGridChanged.
 */
public class MyFavouriteAdapter extends NewAdapter implements ListAdapter {
	/**
	 * Observers from a GridView. Only addData notifies them, and setData reaches them too because
	 * it calls addData.
	 */
	private final DataSetObservable gridObservers = new DataSetObservable();

	public MyFavouriteAdapter(Context context, List<MyfavouriteBean> rows, int layoutRes) {
		super(context, rows, layoutRes);
	}

	@Override
	public void addData(List<? extends com.milazo.live.bean.LiveRow> data) {
		super.addData(data);
		gridObservers.notifyChanged();
	}

	@Override
	public int getCount() {
		return getItemCount();
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	/**
	 * Reuses convertView when one is given, then binds the row. bindRow sets a click listener, and
	 * setting one makes a view clickable, so both are undone here: a clickable row would take the
	 * touch, and the GridView's own item click would not fire.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : createRow(parent);
		bindRow(view, position);
		view.setOnClickListener(null);
		view.setClickable(false);
		return view;
	}

	/**
	 * One type matches getItemViewType, inherited from RecyclerView.Adapter, which returns 0 for
	 * every row.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		gridObservers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		gridObservers.unregisterObserver(observer);
	}
}
