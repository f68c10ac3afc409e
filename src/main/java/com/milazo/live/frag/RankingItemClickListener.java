/*
 * Opens UserActivity for a tapped ranking row, passing the user id as "user_id". The fragment's
 * tabIndex decides which adapter the position is looked up in: 0 the shower adapter, 1 the richer
 * adapter with CostRankItem rows, and any other value the gift adapter.
 */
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
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), UserActivity.class);
		String userId;
		if (fragment.tabIndex == 0)
			userId = ((PointRankItem) fragment.showerAdapter.getItem(position)).userId;
		else if (fragment.tabIndex == 1)
			userId = ((CostRankItem) fragment.richerAdapter.getItem(position)).userId;
		else
			userId = ((PointRankItem) fragment.giftAdapter.getItem(position)).userId;
		intent.putExtra("user_id", userId);
		fragment.startActivity(intent);
	}

}
