/*
 * Opens the slide's link with an ACTION_VIEW intent started from the owner's context, which must
 * be an IndexActivity; a null or empty link makes the click do nothing.
 */
package com.milazo.live.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.milazo.live.act.IndexActivity;

final class SlideShowLinkListener implements View.OnClickListener {
	final SlideShowView owner;
	private final String url;

	SlideShowLinkListener(SlideShowView owner, String link) {
		this.owner = owner;
		this.url = link;
	}

	public final void onClick(View view) {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			((IndexActivity) owner.viewContext).startActivity(intent);
		}
	}
}
