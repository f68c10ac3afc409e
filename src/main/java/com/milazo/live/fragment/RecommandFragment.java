/*
 * Changes NewFragment's address and, unlike PopularFragment, its row type; paging and refresh are
 * inherited.
 */
package com.milazo.live.fragment;

import com.google.gson.reflect.TypeToken;
import com.milazo.live.bean.RecommandBean;

import java.lang.reflect.Type;
import java.util.List;

/** The recommand rooms, on NewFragment's pattern (same rows, paging and refresh). */
public class RecommandFragment extends NewFragment {
	public static RecommandFragment newInstance() {
		return new RecommandFragment();
	}

	@Override
	String url() {
		return "https://appservices.example/top/recommand";
	}

	@Override
	Type rowType() {
		// An anonymous TypeToken subclass keeps List<RecommandBean> at runtime, so Gson builds
		// RecommandBean rows.
		return new TypeToken<List<RecommandBean>>() {}.getType();
	}
}
