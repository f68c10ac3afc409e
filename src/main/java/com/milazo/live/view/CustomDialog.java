package com.milazo.live.view;

import android.app.AlertDialog;
import android.content.Context;

/** The newer screens' dialog: an AlertDialog builder with the app's dialog look. */
public class CustomDialog extends AlertDialog.Builder {
	public CustomDialog(Context context) {
		super(context);
	}
}
