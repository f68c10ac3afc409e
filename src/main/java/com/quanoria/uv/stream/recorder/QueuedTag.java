package com.quanoria.uv.stream.recorder;

/**
 * This class represents a generic FLV tag for queuing purposes.
 */
final class QueuedTag {

	/**
	 * One queued FLV tag. The timestamp already includes the track offset.
	 */
	final FlvRecorder recorder;

	/**
	 * Type of this FLV tag.
	 */
	public final int type;

	/**
	 * Timestamp.
	 */
	public final long timestamp;

	/**
	 * Object representing actual tag payload.
	 */
	public final Object payload;

	/**
	 * Creates this object.
	 * 
	 * @param type
	 *            FLV tag type.
	 * @param timestamp
	 *            FLV tag timestamp.
	 * @param payload
	 *            an Object representing tag content.
	 */
	public QueuedTag(FlvRecorder recorder, int type, long timestamp, Object payload) {
		this.recorder = recorder;

		// Types 8 and 9 carry MediaData, and 18 carries a NotifyMessage. writeItem casts on this.
		this.type = type;
		this.timestamp = timestamp;
		this.payload = payload;
	}
}
