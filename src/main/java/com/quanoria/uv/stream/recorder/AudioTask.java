/*
 * Queues one audio sample on the recorder as a type 8 tag and lets the recorder write what its
 * queue limits allow. It shares the first-sample time and the running audio timestamp with the
 * video and notify tasks.
 */
package com.quanoria.uv.stream.recorder;

import com.quanoria.uv.stream.MediaData;

class AudioTask implements Runnable {
	final FlvRecorder recorder;
	final MediaData data;

	public AudioTask(FlvRecorder recorder, MediaData data) {
		this.recorder = recorder;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.data.size() <= 0) {
			return;
		}

		// Whichever sample comes first fixes firstRtime. Starting from -rtime means a sample with
		// rtime 40 gets a timestamp of 40 from timestampOf.
		if (this.recorder.firstRtime < 0) {
			this.recorder.firstRtime = this.data.rtime;
			this.recorder.audioTimestamp = -this.data.rtime;
		} else if (this.recorder.audioTimestamp < 0) {
			this.recorder.audioTimestamp = -this.recorder.firstRtime;
		}

		this.recorder.audioTimestamp = FlvRecorder.timestampOf(this.recorder.audioTimestamp, this.data);
		this.recorder.audioQueue.add(new QueuedTag(this.recorder, 8, this.recorder.audioOffset
				+ this.recorder.audioTimestamp, this.data));
		this.recorder.writeQueued(1, 1);
	}
}
