/*
 * Room rows for a RecyclerView. The adapter keeps its own copy of the rows; setData and addData
 * change that copy and notify, and bindRow fills a row from a LiveRow. createRow and bindRow are
 * package-level so that MyFavouriteAdapter's getView can build the same rows for a GridView.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.bean.LiveRow;

import im.apollox.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Room rows (cover, nickname, viewers, live badge) in a RecyclerView; a row's tag is its room number. */
public class NewAdapter extends RecyclerView.Adapter<NewAdapter.RowHolder> {
	final Context context;
	final int layoutRes;
	/**
	 * A private copy, so later changes to the list passed in do not reach the adapter.
	 */
	final List<LiveRow> rows = new ArrayList<LiveRow>();
	private View.OnClickListener itemClickListener;

	static final class RowHolder extends RecyclerView.ViewHolder {
		RowHolder(View view) {
			super(view);
		}
	}

	public NewAdapter(Context context, List<? extends LiveRow> rows, int layoutRes) {
		this.context = context;
		this.layoutRes = layoutRes;
		if (rows != null) {
			this.rows.addAll(rows);
		}
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Goes through addData rather than adding directly, so a subclass that overrides addData also
	 * sees a full reload.
	 */
	public void setData(List<? extends LiveRow> data) {
		rows.clear();
		addData(data);
	}

	/**
	 * A null list throws from addAll; an empty list still notifies.
	 */
	public void addData(List<? extends LiveRow> data) {
		rows.addAll(data);
		notifyDataSetChanged();
	}

	public LiveRow getRow(int position) {
		return rows.get(position);
	}

	View createRow(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutRes, parent, false);
	}

	void bindRow(View view, int position) {
		LiveRow row = rows.get(position);
		ImageLoader.getInstance().displayImage(row.getShowcover(), (ImageView) view.findViewById(R.id.row_cover));
		((TextView) view.findViewById(R.id.row_nickname)).setText(row.getNickname());
		((TextView) view.findViewById(R.id.row_viewers)).setText(String.valueOf(row.getViewernum()));
		// The badge shows only when isonline is exactly "1"; null or any other value hides it.
		view.findViewById(R.id.row_live).setVisibility("1".equals(row.getIsonline()) ? View.VISIBLE : View.GONE);
		// RoomClickListener reads this tag back as a String to open the room.
		view.setTag(row.getRoomnumber());
		view.setOnClickListener(itemClickListener);
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RowHolder(createRow(parent));
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		bindRow(holder.itemView, position);
	}

	@Override
	public int getItemCount() {
		return rows.size();
	}
}
