/*
 * Scheduled by TimedListener to pass one audio sample to the controller's listeners, stamped with
 * the play time elapsed when it runs.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.MediaData;

class AudioDispatch implements Runnable {

	final TimedListener listener;
	final MediaData data;

	public AudioDispatch(TimedListener listener, MediaData data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {
		this.listener.owner.fireOnAudioData(this.listener.owner.elapsedMillis(), this.data);
	}
}
