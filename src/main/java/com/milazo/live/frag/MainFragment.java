/*
 * Home tab that wires two search controls to open the search screen and keeps three page
 * indicators in step. selectPage moves the tab indicator and the sticky scroll view to one page.
 * It also mirrors that page on an indicator owned by the activity layout. onCreateView must have
 * run first, since selectPage uses the views found there.
 */
package com.milazo.live.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.act.SearchActivity;
import com.milazo.live.view.AnchorIndicateView;
import com.milazo.live.view.PullToRefreshStickyScrollView;
import com.milazo.live.view.SlideShowView;

public class MainFragment extends Fragment implements View.OnClickListener {
	private AnchorIndicateView indicator;
	private PullToRefreshStickyScrollView scrollView;
	public TextView searchView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_search:
		// The header control and the in-page search control open the same screen.
		case R.id.header_search: {
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.fragment_home, null);
		indicator = (AnchorIndicateView) view.findViewById(R.id.home_tabs);
		scrollView = (PullToRefreshStickyScrollView) view.findViewById(R.id.scrollView);
		// Hands the slideshow view to the scroll view through its public field.
		scrollView.slideShow = (SlideShowView) view.findViewById(R.id.home_slide);
		searchView = (TextView) view.findViewById(R.id.header_search);
		searchView.setOnClickListener(this);
		view.findViewById(R.id.home_search).setOnClickListener(this);
		return view;
	}

	public final void selectPage(int page) {
		indicator.setPosition(page);
		scrollView.setPage(page);
		// The activity's indicator is looked up lazily on first use and cached on the scroll view,
		// so later calls skip the lookup.
		if (scrollView.anchorIndicator == null) {
			scrollView.anchorIndicator = (AnchorIndicateView) getActivity()
					.findViewById(R.id.idx_selectbar_layer);
		}
		scrollView.anchorIndicator.setPosition(page);
	}

}
