/*
 * Keeps its body as a slice without copying it. Codec.writeChunks pulls the body out through
 * write, ChunkProtocol.assemble builds these packets and Codec.decode reads them.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.OutputStream;
import java.io.IOException;

/** A chunk or message whose body is a slice of a byte array. */
final class ByteArrayPacket extends Packet {
	final byte[] bytes;
	final int offset;
	final int length;

	ByteArrayPacket(PacketHeader header, byte[] bytes, int offset, int length) {
		super(header);
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public int size() {
		return length;
	}

	@Override
	public int write(OutputStream output, int offset, int len) throws IOException {
		// Here offset is a position within the body: for a slice at 100 with length 50, write(out,
		// 40, 20) writes 10 bytes from index 140 and returns 10.
		int n = Math.min(length - offset, len);
		output.write(bytes, this.offset + offset, n);
		return n;
	}
}
