/*
 * Screen that searches rooms by keyword and shows them in a three-column pull-to-refresh grid.
 * searchRooms sends one page request, and SearchResponseHandler appends the returned rooms to
 * roomList and sets totalPages. The search button, the editor action and the refresh listeners
 * drive paging through currentPage. A new search must start at page 1 so that the list is cleared
 * before the results arrive.
 */
package com.milazo.live.act;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.milazo.live.R;
import com.milazo.live.model.ItemListAdapter;
import com.milazo.live.model.RoomItem;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import im.apollox.web.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsActivity implements View.OnClickListener {

	EditText searchInput;
	PullToRefreshGridView refreshGrid;
	ItemListAdapter resultAdapter;
	Context context = this;

	TextView emptyView;

	/**
	 * currentPage and totalPages are shared with the listeners and the response handler;
	 * totalPages starts at 1, so pulling up before any search is treated as the last page.
	 */
	int currentPage = 1;
	/**
	 * With three columns, 18 items fill six rows per page.
	 */
	int pageSize = 18;
	int totalPages = 1;

	List<RoomItem> roomList = new ArrayList<RoomItem>();

	final void searchRooms(String query, int page, int size) {
		// When the user is not logged in, no request is sent and the list is not cleared.
		if (!UserSession.isLoggedIn(this)) {
			showToast(resources.getString(R.string.require_login));
			return;
		}
		// Only page 1 replaces the results; later pages keep the list so that the handler appends
		// to it.
		if (page == 1) roomList.clear();

		showProgress(resources.getString(R.string.searching));

		RequestParams params = new RequestParams();
		params.put("languages", "zh_cn");
		params.put("token", UserSession.getToken(this));
		params.put("keyword", query);
		params.put("page", page + "");
		params.put("pagesize", size + "");

		try {
			httpClient.get("https://live.example/iumobile/search.php?", params, searchHandler);
		} catch (Exception e) {
			// If the request cannot be sent, this stops the pull animation so the grid is not left
			// refreshing.
			refreshGrid.onRefreshComplete();
		}
	}

	private AsyncHttpResponseHandler searchHandler = new SearchResponseHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_btn :
				currentPage = 1;
				searchInput.clearFocus();
				// Hides the soft keyboard before searching, the same steps
				// SearchEditorActionListener takes.
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				searchRooms(searchInput.getText().toString().trim(), currentPage, pageSize);
				break;
			case R.id.back_btn:
				finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);

		searchInput = (EditText) findViewById(R.id.search_input);
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.search_grid);
		searchInput.requestFocus();

		emptyView = (TextView) findViewById(R.id.empty_view);

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);

		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		refreshGrid.setOnRefreshListener(new SearchRefreshListener(this));

		resultAdapter = new ItemListAdapter(this);

		// Only pulling from the end is enabled, which matches SearchRefreshListener loading more
		// on pull-up and ignoring pull-down.
		refreshGrid.setMode(Mode.PULL_FROM_END);
		refreshGrid.getRefreshableView().setAdapter(resultAdapter);
		// A fully transparent selector removes the default pressed highlight on grid cells.
		refreshGrid.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
		refreshGrid.getRefreshableView().setNumColumns(3);
		refreshGrid.getRefreshableView().setVerticalScrollBarEnabled(false);
		refreshGrid.getRefreshableView().setHorizontalSpacing(DisplayHelper.toPixels(10));
		refreshGrid.getRefreshableView().setVerticalSpacing(DisplayHelper.toPixels(10));
		refreshGrid.getRefreshableView().setOnItemClickListener(new SearchResultClickListener(this));
	}

}
