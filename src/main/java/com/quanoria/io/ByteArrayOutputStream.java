/*
 * Encodes into an array the caller owns: Codec.encode writes a message from the buffer's offset,
 * then copies out getWritten bytes.
 */
package com.quanoria.io;

import java.io.OutputStream;

/**
 * Writes into the caller's array from a start offset. Writing past its end throws
 * IndexOutOfBoundsException, which encoders take as "buffer too small".
 */
public final class ByteArrayOutputStream extends OutputStream {
	private final byte[] buf;
	private final int start;
	private int pos;

	public ByteArrayOutputStream(byte[] buf) {
		this(buf, 0);
	}

	public ByteArrayOutputStream(byte[] buf, int startOffset) {
		this.buf = buf;
		this.start = startOffset;
		this.pos = startOffset;
	}

	@Override
	public void write(int b) {
		if (pos >= buf.length) {
			throw new IndexOutOfBoundsException("buffer full at " + pos);
		}
		buf[pos++] = (byte) b;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		// The whole length is checked before copying, so a write that does not fit changes neither
		// the array nor pos.
		if (pos + len > buf.length) {
			throw new IndexOutOfBoundsException("buffer full at " + pos);
		}
		System.arraycopy(b, off, buf, pos, len);
		pos += len;
	}

	/** Bytes written since the start offset. */
	public int getWritten() {
		// For example, a stream started at 10 with five bytes written has pos 15 and returns 5.
		return pos - start;
	}

	public byte[] getBuffer() {
		return buf;
	}
}
