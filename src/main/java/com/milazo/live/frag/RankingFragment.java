/*
 * Shows three ranking lists in one refreshable list view, switched by tabs: showers (tabIndex 0),
 * richers (1) and gifts (any other value). Each list has its own adapter, created in onCreate, so
 * switching tabs swaps adapters and fetches a list only while it is still empty. All requests
 * share one response handler, which picks the adapter from the reply's "action" field. The item
 * click listener reads tabIndex to know which adapter a row belongs to.
 */
package com.milazo.live.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milazo.live.R;
import com.milazo.live.act.DashBoard;
import com.milazo.live.act.UserSession;
import com.milazo.live.model.CostRankAdapter;
import com.milazo.live.model.PointRankAdapter;
import com.milazo.live.view.PTRListView;
import com.milazo.live.view.RefreshCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class RankingFragment extends AbsFragment implements RefreshCallback {
	CostRankAdapter richerAdapter;
	PointRankAdapter showerAdapter, giftAdapter;
	/**
	 * RankingItemClickListener also reads this value. 0 and 1 pick showers and richers, and every
	 * other value picks gifts.
	 */
	int tabIndex = 0;
	private View showerTab, richerTab, giftTab;
	private View currentTab;
	PTRListView listView;
	private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);
	private AsyncHttpResponseHandler responseHandler = new RankingResponseHandler(this);

	/**
	 * currentTab is null on the first call, so there is nothing to deselect then.
	 */
	private void selectTab(View tab) {
		if (currentTab != null)
			currentTab.setSelected(false);
		currentTab = tab;
		currentTab.setSelected(true);
	}

	/**
	 * The user id parameter is added only when it is non-null, and only the gift list passes one.
	 */
	private void requestList(String action, String user_id) {
		RequestParams params = new RequestParams();
		params.put("action", action);
		if (user_id != null)
			params.put("userid", user_id);
		httpClient.get("http://app.example/iumobile/apis/index.php?", params, responseHandler);
	}

	/**
	 * A list that already has rows is shown as it is, with no request, so each tab keeps its data
	 * across switches. For example, after the showers load, going to richers and back shows the
	 * stored showers again.
	 */
	private void loadCurrentList() {
		if (tabIndex == 0) {
			selectTab(showerTab);
			listView.setAdapter(showerAdapter);
			if (showerAdapter.getCount() == 0) {
				listView.setRefreshing();
				requestList("showerlist", null);
			}
		} else if (tabIndex == 1) {
			selectTab(richerTab);
			listView.setAdapter(richerAdapter);
			if (richerAdapter.getCount() == 0) {
				listView.setRefreshing();
				requestList("richerlist", null);
			}
		} else {
			selectTab(giftTab);
			listView.setAdapter(giftAdapter);
			if (giftAdapter.getCount() == 0) {
				listView.setRefreshing();
				requestList("giftlist", UserSession.getUserId(getActivity()));
			}
		}
	}

	/**
	 * This is the refresh callback from the list view. Unlike loadCurrentList, it always requests
	 * the current tab's list, whatever the adapter holds.
	 */
	@Override
	public final void onAction() {
		if (tabIndex == 0)
			requestList("showerlist", null);
		else if (tabIndex == 1)
			requestList("richerlist", null);
		else
			requestList("giftlist", UserSession.getUserId(getActivity()));
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.left_btn)
			((DashBoard) getActivity()).refreshMenu();
		else if (i == R.id.right_btn)
			((DashBoard) getActivity()).setMenuVisible(true);
		else if (i == R.id.showing_btn) {
			tabIndex = 0;
			loadCurrentList();
		} else if (i == R.id.rich_btn) {
			tabIndex = 1;
			loadCurrentList();
		} else if (i == R.id.ex_btn) {
			tabIndex = 2;
			loadCurrentList();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.showerAdapter = new PointRankAdapter(getActivity());
		this.giftAdapter = new PointRankAdapter(getActivity());
		this.richerAdapter = new CostRankAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ranking_frag, null);
		view.findViewById(R.id.left_btn).setOnClickListener(this);
		view.findViewById(R.id.right_btn).setOnClickListener(this);
		showerTab = view.findViewById(R.id.showing_btn);
		showerTab.setOnClickListener(this);
		richerTab = view.findViewById(R.id.rich_btn);
		richerTab.setOnClickListener(this);
		giftTab = view.findViewById(R.id.ex_btn);
		giftTab.setOnClickListener(this);
		listView = (PTRListView) view.findViewById(R.id.list_view);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(itemClickListener);
		return view;
	}

	/**
	 * This runs after onCreateView, so the tabs and listView that loadCurrentList uses are already
	 * set. tabIndex starts at 0, so the shower list loads first.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		loadCurrentList();
	}

}
