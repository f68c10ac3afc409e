/*
 * Codec.readHeader looks up and replaces each channel's last header here, getChunkLength says how
 * much body follows a header, and assemble gathers chunk bodies per channel until the message's
 * payload length is reached.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * The RTMP chunk stream of one connection: the chunk sizes of both directions, the last header of each inbound
 * chunk stream (which later chunks' short headers refer to), and the messages being put together from chunks.
 */
final class ChunkProtocol {
	/**
	 * Both sizes start at 128; Connection.onChunkSize changes only the inbound one.
	 */
	int chunkSizeIn = 128;
	int chunkSizeOut = 128;

	private final Map<Integer, PacketHeader> lastHeaders = new HashMap<Integer, PacketHeader>();
	private final Map<Integer, java.io.ByteArrayOutputStream> partial = new HashMap<Integer, java.io.ByteArrayOutputStream>();

	PacketHeader lastHeader(int channelId) {
		return lastHeaders.get(channelId);
	}

	void remember(PacketHeader header) {
		lastHeaders.put(header.channelId, header);
	}

	/** Outbound messages always start with a full (type 0) header, so there is nothing to carry over. */
	void prepareHeader(PacketHeader header) {
	}

	/** The body bytes of the chunk that follows this header. */
	int getChunkLength(PacketHeader header) {
		java.io.ByteArrayOutputStream message = partial.get(header.channelId);
		int received = message == null ? 0 : message.size();
		// The result is what is still missing, capped at the chunk size: a 300-byte message at
		// chunk size 128 arrives as 128, 128 and 44.
		return Math.min(chunkSizeIn, header.payloadLength - received);
	}

	/** Adds a chunk to its message; gives back the whole message (with its own copy of the bytes) once complete. */
	Packet assemble(Packet chunk) {
		// Only ByteArrayPacket chunks work here; any other packet fails the cast.
		ByteArrayPacket part = (ByteArrayPacket) chunk;
		java.io.ByteArrayOutputStream message = partial.get(chunk.header.channelId);
		if (message == null) {
			message = new java.io.ByteArrayOutputStream(chunk.header.payloadLength);
			partial.put(chunk.header.channelId, message);
		}
		message.write(part.bytes, part.offset, part.length);
		if (message.size() < chunk.header.payloadLength) {
			return null;
		}
		// Dropping the entry lets the next message on the channel start empty, and toByteArray
		// gives the result its own array apart from the chunk buffers.
		partial.remove(chunk.header.channelId);
		byte[] body = message.toByteArray();
		return new ByteArrayPacket(chunk.header, body, 0, body.length);
	}

	int getChunkSize() {
		return chunkSizeOut;
	}
}
