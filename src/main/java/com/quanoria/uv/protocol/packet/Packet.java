/*
 * Base of outbound messages: a header fixed at construction, a size() that must run before
 * header.encodedLength is known, and write(), which callers repeat with rising offsets to send the
 * body in pieces.
 */
package com.quanoria.uv.protocol.packet;

import java.io.IOException;
import java.io.OutputStream;

/** A message with its header; its body is written out in slices. */
public abstract class Packet {
	public final PacketHeader header;

	protected Packet(PacketHeader header) {
		this.header = header;
	}

	public abstract int size();

	/** Writes up to len bytes of the body from offset and gives back how many it wrote. */
	public abstract int write(OutputStream output, int offset, int len) throws IOException;
}
