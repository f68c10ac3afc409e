/*
 * Wraps extra bytes for a decoder; the array is stored as given, not copied.
 */
package com.quanoria.uv.outbound;

/** Bytes a decoder may need beside the message itself (set through StreamHandler.setDecodeContext). */
final class DecodeContext {
	final byte[] data;

	DecodeContext(byte[] data) {
		this.data = data;
	}
}
