package com.milazo.live.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.act.UserActivity;
import com.milazo.live.model.CostRankItem;
import com.milazo.live.model.PointRankItem;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
	final RankingFragment fragment;

	RankingItemClickListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		Intent localIntent = new Intent(fragment.getActivity(), UserActivity.class);
		String str;
		// Picks the adapter that matches tabIndex, the same one loadCurrentList set on the list.
		if (fragment.tabIndex == 0)
			str = ((PointRankItem) fragment.showerAdapter.getItem(paramInt)).userId;
		else if (fragment.tabIndex == 1)
			str = ((CostRankItem) fragment.richerAdapter.getItem(paramInt)).userId;
		else
			str = ((PointRankItem) fragment.giftAdapter.getItem(paramInt)).userId;
		// UserActivity receives the clicked row's user id under the key user_id.
		localIntent.putExtra("user_id", str);
		fragment.startActivity(localIntent);
	}

}
