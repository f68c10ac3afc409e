/*
 * Click listener that closes the charge web page by finishing its activity.
 */
package com.milazo.live.act;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ChargeWebView chargeWebView;

	CloseClickListener(ChargeWebView chargeWebView) {
		this.chargeWebView = chargeWebView;
	}

	@Override
	public final void onClick(View view) {
		this.chargeWebView.finish();
	}
}
