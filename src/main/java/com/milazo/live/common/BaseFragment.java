/*
 * Defers loading until the fragment is both shown and has its view. Either event may come first,
 * so both callbacks run the same check.
 */
package com.milazo.live.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A fragment in a pager that loads its data the first time it becomes visible (onLazyLoad). */
public class BaseFragment extends Fragment {
	private boolean lazyLoaded;
	private boolean viewReady;

	/** Called once, the first time the fragment is visible with its view created. */
	protected void onLazyLoad() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewReady = true;
		lazyLoadIfVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		lazyLoadIfVisible();
	}

	private void lazyLoadIfVisible() {
		if (viewReady && getUserVisibleHint() && !lazyLoaded) {
			// The flag is never reset, so a fragment that is hidden and then shown again does not
			// reload.
			lazyLoaded = true;
			onLazyLoad();
		}
	}
}
