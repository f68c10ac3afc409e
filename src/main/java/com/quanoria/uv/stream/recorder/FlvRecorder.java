package com.quanoria.uv.stream.recorder;

import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.amf.support.AmfContext;
import com.quanoria.uv.core.codec.MessageCodec;
import com.quanoria.uv.core.message.NotifyMessage;
import com.quanoria.uv.fformat.Flv;
import com.quanoria.uv.fformat.Flv.Header;
import com.quanoria.uv.stream.IMediaStreamAcceptor;
import com.quanoria.uv.stream.MediaData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * <p>
 * The FlvRecorder class implements an FLV recorder for recording incoming audio, video and notify data
 * samples into an FLV file.
 * </p>
 */
public final class FlvRecorder implements IMediaStreamAcceptor {

	/**
	 * Time of the first media sample that the recorder receives.
	 */
	long firstRtime = -1;

	/**
	 * Latest audio timestamp.
	 */
	long audioTimestamp = -1;

	/**
	 * Latest video timestamp.
	 */
	long videoTimestamp = -1;

	/**
	 * FLV stream output.
	 */
	OutputStream output = null;

	/**
	 * Executor that runs recording tasks.
	 */
	Executor executor = null;

	/**
	 * Error handler that ultimately handles all errors.
	 */
	ErrorHandler errorHandler = null;

	/**
	 * Outgoing queue for audio tags.
	 */
	LinkedList<QueuedTag> audioQueue = null;

	/**
	 * Outgoing queue for video tags.
	 */
	LinkedList<QueuedTag> videoQueue = null;

	/**
	 * FLV file path.
	 */
	final String filePath;

	/**
	 * If true then incoming media data samples will be appended to the end of the associated FLV file if it already
	 * exists, otherwise the recorder will write such samples staring from the beginning of the file.
	 */
	private final boolean append;

	/**
	 * Size of the stream buffer.
	 */
	private final int bufferSize;

	/**
	 * Constant offset added to each audio timestamp.
	 */
	final long audioOffset;

	/**
	 * Constant offset added to each video timestamp.
	 */
	final long videoOffset;

	/**
	 * Creates a new recorder using default settings. Incoming media data samples will be written staring from the
	 * beginning of the file.
	 * 
	 * @param file
	 *            file to record tags into.
	 * @param bufferSize
	 *            size of the stream buffer; 0 means no buffering.
	 */
	public FlvRecorder(File file, int bufferSize) {
		// The absolute path is taken here, so later changes to the working directory do not change
		// which file is written.
		this(file.getAbsolutePath(), false, bufferSize);
	}

	/**
	 * Creates a new recorder using default settings.
	 * 
	 * @param file
	 *            file to record tags into.
	 * @param append
	 *            if true then incoming media data samples will be appended to the end of the associated FLV file if it
	 *            already exists, otherwise the recorder will write such samples starting from the beginning of the
	 *            file.
	 * @param bufferSize
	 *            size of the stream buffer; 0 means no buffering.
	 */
	public FlvRecorder(File file, boolean append, int bufferSize) {
		this(file.getAbsolutePath(), append, bufferSize);
	}

	/**
	 * Creates a new recorder using default settings. Incoming media data samples will be written staring from the
	 * beginning of the file.
	 * 
	 * @param filePath
	 *            FLV file path.
	 * @param bufferSize
	 *            size of the stream buffer; 0 means no buffering.
	 */
	public FlvRecorder(String filePath, int bufferSize) {
		this(filePath, false, bufferSize);
	}

	/**
	 * Creates a new recorder using default settings.
	 * 
	 * @param filePath
	 *            FLV file path.
	 * @param append
	 *            if true then incoming media data samples will be appended to the end of the associated FLV file if it
	 *            already exists, otherwise the recorder will write such samples staring from the beginning of the file.
	 * @param bufferSize
	 *            size of the stream buffer; 0 means no buffering.
	 */
	public FlvRecorder(String filePath, boolean append, int bufferSize) {
		this.filePath = filePath;
		this.append = append;
		this.bufferSize = bufferSize;

		// Starts with a default handler so that writeItem always has a handler to report to until
		// CloseTask clears it.
		this.errorHandler = new DefaultErrorHandler();
		this.audioOffset = append ? 0 : 0;
		this.videoOffset = append ? 0 : 0;
		this.audioQueue = new LinkedList<QueuedTag>();
		this.videoQueue = new LinkedList<QueuedTag>();
	}

	/**
	 * Takes item from the queue.
	 * 
	 * @param queue
	 *            queue to take item from.
	 * @return extracted item or null if the queue is empty.
	 */
	private QueuedTag dequeue(LinkedList<QueuedTag> queue) {
		return queue.isEmpty() ? null : queue.removeFirst();
	}

	/**
	 * Sequentially writes queued tags to the underlying stream.
	 * 
	 * @param audioLimit
	 *            max number of audio tags to keep in the queue.
	 * @param videoLimit
	 *            max number of video tags to keep in the queue.
	 */
	final void writeQueued(int audioLimit, int videoLimit) {
		// Audio-only or video-only: with a non-zero limit, half the queue is written once it holds
		// 16 audio or 8 video tags, e.g. 9 video tags write 4 and keep 5. With a zero limit the
		// whole queue is written.
		final int audioSize = this.audioQueue.size();
		final int videoSize = this.videoQueue.size();

		if (audioSize == 0) {
			int size = 0;
			if (videoLimit != 0) {
				size = videoSize >= 8 ? videoSize / 2 : 0;
			} else {
				size = videoSize;
			}
			for (int i = 0; i < size; i++) {
				this.writeItem(this.dequeue(this.videoQueue));
			}
		} else if (videoSize == 0) {
			int size = 0;
			if (audioLimit == 0) {
				size = audioSize;
			} else {
				size = audioSize >= 16 ? audioSize / 2 : 0;
			}
			for (int i = 0; i < size; i++) {
				this.writeItem(this.dequeue(this.audioQueue));
			}
		} else {
			// Each queue keeps up to its limit, so the next arriving tag is compared before older
			// ones are written and the output stays in timestamp order. Video wins ties.
			while (this.audioQueue.size() > audioLimit && this.videoQueue.size() > videoLimit) {
				final QueuedTag audio = this.audioQueue.getFirst();
				final QueuedTag video = this.videoQueue.getFirst();
				this.writeItem(video.timestamp <= audio.timestamp ? this.dequeue(this.videoQueue) : this
						.dequeue(this.audioQueue));
			}
			// With limits of 0 the loop ends once one queue is empty; the other is written whole.
			if (audioLimit == 0 && videoLimit == 0) {
				this.writeQueued(0, 0);
			}
		}
	}

	/**
	 * Writes queued tag to the underlying stream.
	 * 
	 * @param tag
	 *            tag to write.
	 */
	private void writeItem(QueuedTag tag) {
		// Opens the file on first use. Every exception goes to the error handler and is never
		// thrown. Tag types 8, 9 and 18 are FLV audio, video and script data. Any other type is
		// dropped.
		OutputStream os = null;
		try {
			os = getOutputStream();
			switch (tag.type) {
				case 8: // audio
				case 9: // video
				{
					final MediaData data = (MediaData) tag.payload;
					final int size = data.size();
					Flv.writeTagHeader(os, tag.type, tag.timestamp, size);
					data.write(os, 0, size);
					Flv.writeTagTrailer(os, size);
					break;
				}
				case 18: // notify
				{
					final NotifyMessage message = (NotifyMessage) tag.payload;
					// The message is encoded into a 16384-byte buffer (1024 << 4) first, because
					// the tag header needs the size before the payload.
					final byte[] buffer = new byte[1024 << 4];
					final ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer);
					MessageCodec.writeMessage(baos, message, new AmfContext(), null);
					final int size = baos.getWritten();
					Flv.writeTagHeader(os, tag.type, tag.timestamp, size);
					os.write(buffer, 0, size);
					Flv.writeTagTrailer(os, size);
					break;
				}
				default: {
					// do nothing
					break;
				}
			}
		} catch (Exception e) {
			this.errorHandler.onError(e);
		}
	}

	/**
	 * Runs the task on the executor, or on the calling thread if no executor is set.
	 */
	private synchronized void runTask(Runnable task) {
		if (this.executor == null) {
			task.run();
		} else {
			this.executor.execute(task);
		}
	}

	/**
	 * Computes timestamp for the specified media sample.
	 * 
	 * @param prev
	 *            previous timestamp.
	 * @param data
	 *            current media sample.
	 * 
	 * @return computed timestamp.
	 */
	static long timestampOf(long prev, MediaData data) {
		// An absolute timestamp is used as is. Otherwise an rtime greater than prev is taken as
		// absolute, else as a delta. With prev 1000, rtime 40 gives 1040 and rtime 1200 gives
		// 1200.
		return data.hasAbsoluteTimestamp() ? data.timestamp : data.rtime > prev ? data.rtime : data.rtime + prev;
	}

	/**
	 * Returns the FLV output stream, opening the file and writing the FLV header on first use.
	 */
	public final OutputStream getOutputStream() throws IOException {
		if (this.output != null) {
			return this.output;
		}
		// The FLV header is written when the file is opened, unless the tags are appended to a file
		// that already has one.
		final boolean appending = this.append && new File(this.filePath).length() > 0;
		this.output = new FileOutputStream(this.filePath, this.append);
		// A bufferSize of 0 or below writes straight to the file.
		this.output = this.bufferSize > 0 ? new BufferedOutputStream(this.output, this.bufferSize) : this.output;
		if (!appending) {
			Flv.writeHeader(this.output, new Header(true, true));
		}
		return this.output;
	}

	/**
	 * Sets recorder's error handler.
	 * 
	 * @param errorHandler
	 *            error handler; null restores the default one.
	 */
	public final void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler == null ? new DefaultErrorHandler() : errorHandler;
	}

	/**
	 * Sets executor for receiving data.
	 * 
	 * @param executor
	 *            executor that runs recording tasks; null runs them on the calling thread.
	 */
	public final void setExecutor(Executor executor) {
		this.executor = executor;
	}

	@Override
	public final void onAudioData(MediaData data) {
		this.runTask(new AudioTask(this, data));
	}

	@Override
	public final void onNotify(Object notify) {
		// Notifies that are not NotifyMessage are ignored.
		if (notify instanceof NotifyMessage) {
			this.runTask(new NotifyTask(this, notify));
		}
	}

	@Override
	public final void onVideoData(MediaData data) {
		this.runTask(new VideoTask(this, data));
	}

	@Override
	public final void release() {
		// Runs after the tasks already queued; the close task writes the tags still queued, which
		// opens the output if none has yet.
		this.runTask(new CloseTask(this));
	}
}
