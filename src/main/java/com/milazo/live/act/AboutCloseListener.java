/*
 * Click handler that closes the AboutActivity it was built with by finishing it.
 */
package com.milazo.live.act;

import android.view.View;

final class AboutCloseListener implements android.view.View.OnClickListener {

	final AboutActivity aboutActivity;

	AboutCloseListener(AboutActivity aboutactivity) {
		aboutActivity = aboutactivity;
	}

	public final void onClick(View view) {
		aboutActivity.finish();
	}
}
