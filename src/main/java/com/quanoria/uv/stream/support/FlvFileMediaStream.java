package com.quanoria.uv.stream.support;

import com.quanoria.uv.fformat.Flv;
import com.quanoria.uv.stream.IMediaStream;
import com.quanoria.uv.stream.IMediaStream.IListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a media stream contained in an FLV file.
 */
public final class FlvFileMediaStream extends FileMediaStream implements IMediaStream {

	/**
	 * Input stream representing data contained in the FLV file.
	 */
	private InputStream input = null;

	/**
	 * TagHandler updates these. The per-track values turn absolute tag timestamps into rtime
	 * deltas. lastTimestamp is reported on end or error.
	 */
	long lastTimestamp = 0;
	long lastAudioTimestamp = 0;
	long lastVideoTimestamp = 0;

	/**
	 * A helper object that interprets data, extracted from the underlying stream, as a sequence of FLV tags.
	 */
	private TagHandler tagHandler = null;

	/**
	 * Listener to which this media stream sends media data.
	 */
	IListener listener = null;

	/**
	 * Creates this object.
	 * 
	 * @param file
	 *            FLV file.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public FlvFileMediaStream(File file) throws IOException {
		super(file);
		this.input = new FileInputStream(file);
		this.tagHandler = new TagHandler(this);
		// The header is consumed here, so the first retrieve starts at the first tag. A file whose
		// header does not read is closed again.
		try {
			Flv.readHeader(this.input);
		} catch (IOException e) {
			this.input.close();
			throw e;
		}
	}

	/**
	 * Creates this object.
	 * 
	 * @param filePath
	 *            pathname specifying a FLV file.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public FlvFileMediaStream(String filePath) throws IOException {
		this(new File(filePath));
	}

	/**
	 * Closes file descriptor.
	 * 
	 * @see FileMediaStream#release()
	 */
	@Override
	public final void release() {
		try {
			if (this.input != null) {
				this.input.close();
				// Cleared so that retrieve returns false after release.
				this.input = null;
			}
		} catch (IOException e) {
			// ignored
		}
		super.release();
	}

	@Override
	public final boolean retrieve(IListener listener) {
		// Reads one tag per call. Returns false at end of file, after an error, or once released.
		// Only end of file fires onEnd.
		if (this.input == null) {
			return false;
		}
		boolean value = false;
		// Stored so TagHandler can forward the decoded tag to the current listener.
		this.listener = listener;
		try {
			if (Flv.readTag(this.input, this.tagHandler)) {
				value = true;
			} else {
				listener.onEnd(this.lastTimestamp);
			}
		} catch (Exception e) {
			listener.onException(this.lastTimestamp, e);
		}
		return value;
	}
}
