/*
 * Differs from NewFragment only in url(), so rows are parsed with NewFragment's row type.
 */
package com.milazo.live.fragment;

/** The popular rooms, on NewFragment's pattern (same rows, paging and refresh). */
public class PopularFragment extends NewFragment {
	public static PopularFragment newInstance() {
		return new PopularFragment();
	}

	@Override
	String url() {
		return "https://appservices.example/top/popular";
	}
}
