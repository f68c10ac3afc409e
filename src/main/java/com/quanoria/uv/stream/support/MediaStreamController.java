package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.IMediaStream;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * {@code MediaStreamController} controls media stream playback.
 */
public final class MediaStreamController extends AbstractMediaStreamController {

	/**
	 * Total play duration in milliseconds.
	 */
	AtomicLong playDuration = new AtomicLong(0);

	/**
	 * The amount of buffering for the node receiving data.
	 */
	AtomicInteger bufferTime = new AtomicInteger(500);

	/**
	 * Audio network delay in milliseconds.
	 */
	AtomicInteger audioDelay = new AtomicInteger(0);

	/**
	 * Video network delay in milliseconds.
	 */
	AtomicInteger videoDelay = new AtomicInteger(0);

	/**
	 * Timeout in milliseconds.
	 */
	AtomicInteger timeout = new AtomicInteger(5000);

	/**
	 * Relative time given to the first media frame after switching to another stream.
	 */
	AtomicInteger firstFrameRtime = new AtomicInteger(100);

	/**
	 * ScheduledExecutorService used by this controller.
	 */
	ScheduledExecutorService scheduler = null;

	/**
	 * True if ScheduledExecutorService has been created internally by this controller.
	 */
	private boolean ownsScheduler = false;

	/**
	 * Time at which play has started.
	 */
	private long startTime = 0;

	private ScheduledFuture<?> scheduledTask = null;

	/**
	 * Stream being played.
	 */
	IMediaStream stream = null;

	/**
	 * Listener corresponding to the current stream.
	 */
	TimedListener streamListener = null;

	/**
	 * Creates this object with the following properties:
	 * <ul>
	 * <li><tt>buffer time</tt>: <tt>500</tt> ms</li>
	 * <li><tt>audio delay</tt>: <tt>1</tt> s</li>
	 * <li><tt>video delay</tt>: <tt>1</tt> s</li>
	 * </ul>
	 */
	public MediaStreamController() {
		// The delays are 1000 ms each, the 1 s listed above.
		this(500, 1000, 1000);
	}

	/**
	 * Creates this object.
	 * 
	 * @param buffer
	 *            the amount of buffering for the node receiving data.
	 * @param audioDelay
	 *            audio network delay in milliseconds.
	 * @param videoDelay
	 *            video network delay in milliseconds.
	 */
	public MediaStreamController(int buffer, int audioDelay, int videoDelay) {
		this(buffer, audioDelay, videoDelay, null);
	}

	/**
	 * Creates this object.
	 * 
	 * @param buffer
	 *            the amount of buffering for the node receiving data.
	 * @param audioDelay
	 *            audio network delay in milliseconds.
	 * @param videoDelay
	 *            video network delay in milliseconds.
	 * @param scheduler
	 *            scheduler to use; null creates an internal one.
	 */
	public MediaStreamController(int buffer, int audioDelay, int videoDelay, ScheduledExecutorService scheduler) {
		this.bufferTime.set(buffer);
		this.setAudioDelay(audioDelay);
		this.setVideoDelay(videoDelay);
		this.setScheduler(scheduler);
	}

	/**
	 * Returns elapsed time in milliseconds.
	 * 
	 * @return elapsed time in milliseconds.
	 */
	final long elapsedMillis() {
		// Returns 0 before the first play.
		return this.startTime > 0 ? System.currentTimeMillis() - this.startTime : 0;
	}

	/**
	 * Reports whether specified listener is ready to be sent to the player.
	 * 
	 * @param listener
	 *            listener to check.
	 * @param elapsed
	 *            elapsed media stream time.
	 * @param timeout
	 *            timeout in milliseconds.
	 * @param now
	 *            current time in milliseconds.
	 * 
	 * @return true if specified listener is ready to be sent to the player.
	 */
	final boolean isReady(TimedListener listener, long elapsed, long timeout, long now) {
		// Both tracks must be at or before elapsed, and the listener's scheduled time must be less
		// than timeout ahead of now.
		return listener.getAudioTimestamp() <= elapsed && listener.getVideoTimestamp() <= elapsed
				&& listener.getScheduledTime() - now < timeout;
	}

	final void cancelScheduled() {
		if (this.scheduledTask != null) {
			// A dispatch already running is not interrupted.
			this.scheduledTask.cancel(false);
		}
		this.scheduledTask = null;
	}

	@Override
	public final void play(IMediaStream mediaStream, long duration) {
		// Set once, so elapsed time keeps counting across stream switches.
		if (this.startTime == 0) {
			this.startTime = System.currentTimeMillis();
		}
		// A negative duration means play without limit.
		this.playDuration.set(duration < 0 ? Long.MAX_VALUE : duration); // overwrite previous value
		if (mediaStream != null) {
			// The start event with a null stream fires only for the first stream.
			if (this.stream == null) {
				this.fireOnStart(this.elapsedMillis(), null);
			}
			// Any earlier poll stops, whether the stream changes or not.
			this.cancelScheduled();
			if (this.stream != mediaStream) {
				this.stream = mediaStream;
				// The new listener keeps the previous one so its first frames can bridge the track
				// gap.
				this.streamListener = new TimedListener(this, this.streamListener);
				this.fireOnStart(this.elapsedMillis(), mediaStream);
			}
			// Polls the stream every 50 ms, starting immediately.
			this.scheduledTask = this.scheduler.scheduleAtFixedRate(new PlayTask(this, mediaStream), 0, 50,
					TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public final void release() {
		this.cancelScheduled();
		// Only a scheduler created by this controller is shut down.
		if (this.ownsScheduler && this.scheduler != null) {
			this.scheduler.shutdown();
		}
		this.fireOnStop(this.elapsedMillis(), null);
		this.fireOnRelease(this.elapsedMillis());
		super.release();
	}

	/**
	 * Sets audio network delay in milliseconds.
	 * 
	 * @param delay
	 *            audio delay value to set.
	 */
	public final void setAudioDelay(int delay) {
		this.audioDelay.set(delay);
	}

	/**
	 * Relative time given to the first media frame after switching to another stream.
	 * 
	 * @param fftime
	 *            first media frame rtime.
	 */
	public final void setFirstMediaFrameRtime(int fftime) {
		this.firstFrameRtime.set(fftime);
	}

	/**
	 * Sets ScheduledExecutorService used for delaying audio and video packets.
	 * 
	 * @param scheduler
	 *            ScheduledExecutorService used for delaying audio and video packets.
	 */
	public final void setScheduler(ScheduledExecutorService scheduler) {
		this.scheduler = scheduler == null ? Executors.newSingleThreadScheduledExecutor() : scheduler;
		// Records ownership so that release shuts down only an internally created scheduler.
		this.ownsScheduler = scheduler == null;
	}

	/**
	 * Sets timeout in milliseconds.
	 * 
	 * @param timeout
	 *            timeout value to set.
	 */
	public final void setTimeout(int timeout) {
		this.timeout.set(timeout);
	}

	/**
	 * Sets video network delay in milliseconds.
	 * 
	 * @param delay
	 *            video delay value to set.
	 */
	public final void setVideoDelay(int delay) {
		this.videoDelay.set(delay);
	}
}
