/*
 * Base fragment that creates an HTTP client when created and, once its view exists, shows exactly
 * one of two subclass-supplied views according to primaryVisible.
 */
package com.milazo.live.frag;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;

public class AbsFragment extends Fragment implements View.OnClickListener {
	protected AsyncHttpClient httpClient;
	protected boolean primaryVisible;
	protected View primaryView;
	protected View secondaryView;

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpClient = new AsyncHttpClient();
		// Defaults to the primary view; a subclass can change this before onViewCreated runs.
		primaryVisible = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Both views must be assigned by the subclass first; if either is null, visibility is left
		// untouched.
		if (primaryView != null && secondaryView != null) {
			if (primaryVisible) {
				primaryView.setVisibility(View.VISIBLE);
				secondaryView.setVisibility(View.GONE);
			} else {
				primaryView.setVisibility(View.GONE);
				secondaryView.setVisibility(View.VISIBLE);
			}
		}
	}
}
