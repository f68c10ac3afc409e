/*
 * Queues a notify message as a type 18 tag in the longer queue, with ties going to video. The tag
 * is stamped with the later of the current audio and video times.
 */
package com.quanoria.uv.stream.recorder;

import java.util.LinkedList;

class NotifyTask implements Runnable {
	final FlvRecorder recorder;
	final Object notify;

	public NotifyTask(FlvRecorder recorder, Object notify) {
		this.recorder = recorder;
		this.notify = notify;
	}

	@Override
	public void run() {
		final LinkedList<QueuedTag> queue = this.recorder.audioQueue.size() > this.recorder.videoQueue.size() ? this.recorder.audioQueue
				: this.recorder.videoQueue;
		// Both offsets are 0. Before any media both timestamps are -1, so the tag gets -1.
		final long timestamp = Math.max(this.recorder.audioOffset + this.recorder.audioTimestamp,
				this.recorder.videoOffset + this.recorder.videoTimestamp);
		queue.add(new QueuedTag(this.recorder, 18, timestamp, this.notify));
		this.recorder.writeQueued(1, 1);
	}
}
