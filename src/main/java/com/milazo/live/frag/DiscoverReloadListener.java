/*
 * Reloads the discover fragment's web view when the view this listener is attached to is clicked.
 */
package com.milazo.live.frag;

import android.view.View;

final class DiscoverReloadListener implements View.OnClickListener {
	final DiscoverFragment fragment;

	DiscoverReloadListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.webView.reload();
	}

}
