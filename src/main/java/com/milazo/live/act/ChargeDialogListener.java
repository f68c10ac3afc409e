/*
 * Dialog click listener that starts a charge for ChargeActivity's current amount.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

final class ChargeDialogListener implements DialogInterface.OnClickListener {
	final ChargeActivity chargeActivity;

	ChargeDialogListener(ChargeActivity chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Button constants are negative, so only index 0, the first list item, sends the charge
		// request.
		if (which == 0)
			ChargeActivity.requestCharge(this.chargeActivity, this.chargeActivity.amount);
	}
}
