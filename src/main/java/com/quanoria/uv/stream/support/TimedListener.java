/*
 * Receives the samples of one played stream and schedules each on the controller's scheduler, so
 * it is dispatched at its media time plus the configured network delay. Audio and video keep
 * separate clocks, each starting at its first sample. A listener built for a new stream gets the
 * previous one, and sets its first samples' rtime from where that stream stopped. The controller's
 * isReady reads these timestamps and the scheduled time.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.IMediaStream.IListener;
import com.quanoria.uv.stream.IMediaStream.ListenerAdapter;
import com.quanoria.uv.stream.MediaData;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class TimedListener extends ListenerAdapter implements IListener {

	final MediaStreamController owner;

	private long audioStartTime = 0;
	private long audioTimestamp = 0;
	private long videoStartTime = 0;
	private long videoTimestamp = 0;
	private long scheduledTime = 0;
	private ScheduledFuture<?> pending = null;
	private Exception error = null;
	private long lastTimeout = 0;
	private final TimedListener previous;

	public TimedListener(MediaStreamController controller, TimedListener previous) {
		this.owner = controller;
		this.previous = previous;
	}

	public final long getAudioTimestamp() {
		return this.audioTimestamp;
	}

	/**
	 * True once the last reported timeout came more than timeout ms after the latest scheduled
	 * time.
	 */
	public boolean isLagging(long timeout) {
		return this.scheduledTime + timeout < this.lastTimeout;
	}

	public final long getVideoTimestamp() {
		return this.videoTimestamp;
	}

	public final long getScheduledTime() {
		return this.scheduledTime;
	}

	/**
	 * Only the most recently scheduled sample is tracked; with none scheduled this reports done.
	 */
	public boolean isDone() {
		return this.pending == null ? true : this.pending.isDone();
	}

	public boolean hasError() {
		return this.error != null;
	}

	@Override
	public void onAudioData(MediaData data) {
		final long now = System.currentTimeMillis();
		final int delay = this.owner.audioDelay.get();
		if (this.audioStartTime == 0) {
			this.audioStartTime = now;
			this.audioTimestamp = 0;
			// After a switch, the first audio sample gets firstFrameRtime plus how far the
			// previous stream's video led its audio. For example, 100 + (5000 − 4800) = 300.
			if (this.previous != null) {
				data.rtime = this.owner.firstFrameRtime.get();
				if (this.previous.videoTimestamp > this.previous.audioTimestamp) {
					data.rtime += this.previous.videoTimestamp - this.previous.audioTimestamp;
				}
			}
		} else {
			this.audioTimestamp += data.rtime;
		}
		data.timestamp = this.audioTimestamp;
		// Delay is start + delay + media time − now − 1, floored at 0. For start 10000, delay
		// 1000, timestamp 400 and now 10900, this gives 499.
		final long timeout = Math.max(this.audioStartTime + delay + this.audioTimestamp - now - 1, 0);
		this.pending = this.owner.scheduler.schedule(new AudioDispatch(this, data), timeout, TimeUnit.MILLISECONDS);
		// This is the due time less the delay, here 10399. When the delay is not clamped to 0 it
		// equals start + timestamp − 1.
		this.scheduledTime = now + ((int) timeout - delay);
	}

	@Override
	public void onEnd(long time) { // ignored
	}

	@Override
	public void onException(long time, Exception e) {
		this.error = e;
		this.owner.fireOnException(time, this.owner.stream, e);
	}

	@Override
	public void onTimeout(long elapsed, long timeout) {
		this.lastTimeout = System.currentTimeMillis();
		this.owner.fireOnTimeout(elapsed, this.owner.stream, timeout);
	}

	@Override
	public void onVideoData(MediaData data) {
		final long now = System.currentTimeMillis();
		final int delay = this.owner.videoDelay.get();
		if (this.videoStartTime == 0) {
			this.videoStartTime = now;
			this.videoTimestamp = 0;
			if (this.previous != null) {
				data.rtime = this.owner.firstFrameRtime.get();
				// This mirrors the audio rule: the first video sample after a switch also gets the
				// previous stream's audio lead.
				if (this.previous.videoTimestamp < this.previous.audioTimestamp) {
					data.rtime += this.previous.audioTimestamp - this.previous.videoTimestamp;
				}
			}
		} else {
			this.videoTimestamp += data.rtime;
		}
		data.timestamp = this.videoTimestamp;
		final long timeout = Math.max(this.videoStartTime + delay + this.videoTimestamp - now - 1, 0);
		this.pending = this.owner.scheduler.schedule(new VideoDispatch(this, data), timeout, TimeUnit.MILLISECONDS);
		this.scheduledTime = now + ((int) timeout - delay);
	}
}
