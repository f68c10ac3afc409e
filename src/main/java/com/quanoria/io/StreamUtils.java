/*
 * Reads a fixed count of bytes, treating read timeouts as empty reads until an overall deadline
 * passes.
 */
package com.quanoria.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public final class StreamUtils {
	private StreamUtils() {}

	/**
	 * Reads exactly len bytes, giving up when timeoutMs passes without the whole count (0 waits for ever).
	 */
	public static byte[] readFully(InputStream in, int len, int timeoutMs) throws IOException {
		byte[] out = new byte[len];
		// A timeoutMs of 0 or below leaves the deadline at Long.MAX_VALUE, so it never expires.
		long deadline = timeoutMs > 0 ? System.currentTimeMillis() + timeoutMs : Long.MAX_VALUE;
		int got = 0;
		while (got < len) {
			int n;
			try {
				n = in.read(out, got, len - got);
			} catch (InterruptedIOException e) {
				n = 0;
			}
			if (n < 0) {
				throw new EOFException("stream ended after " + got + " of " + len + " bytes");
			}
			got += n;
			// The deadline is checked only after a read returns, so a read with no timeout of its
			// own can block past it; a read that completes the count late still succeeds.
			if (got < len && System.currentTimeMillis() > deadline) {
				throw new IOException("timed out after " + got + " of " + len + " bytes");
			}
		}
		return out;
	}
}
