/*
 * Puts up the crash notice toast, using the CrashHandler's context.
 */
package com.milazo.live.act;

import android.os.Looper;
import android.widget.Toast;

import com.milazo.live.R;

/**
 * Tells the user about the crash from a thread of its own while CrashHandler writes the log and ends the process.
 */
class CrashUploader extends Thread {
	private final CrashHandler handler;

	CrashUploader(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// A Toast needs a Looper on the calling thread; loop() then keeps this thread running so
		// the toast can be shown.
		Looper.prepare();
		Toast.makeText(handler.context, R.string.crash_notice, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
