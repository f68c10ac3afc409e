/* Stand-in for the LRecyclerView library (see LRecyclerView): the adapter that wraps the app's own adapter. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

	@SuppressWarnings("unchecked")
	public LRecyclerViewAdapter(Context context, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
		this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart, itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart, itemCount);
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart, itemCount);
			}
		});
	}

	public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
		return inner;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inner.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		inner.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		return inner.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return inner.getItemViewType(position);
	}
}
