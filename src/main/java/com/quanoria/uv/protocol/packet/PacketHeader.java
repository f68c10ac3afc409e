/*
 * Mutable header record whose public fields are set piecemeal by readers and writers; the
 * no-argument constructor leaves every value at 0 until they are filled in.
 */
package com.quanoria.uv.protocol.packet;

/** The header of an RTMP message or chunk. */
public final class PacketHeader {
	public int type;
	/** Message length as sent on the wire. */
	public int payloadLength;
	/** Encoded length of an outbound packet, known once its size() has run. */
	public int encodedLength;
	public int timestamp;
	/** The chunk stream id. */
	public int channelId;
	public int streamId;
	/** Bytes the chunk header took on the wire (basic + message header + extended timestamp). */
	public int headerSize;

	public PacketHeader() {}

	/**
	 * Sets only the routing fields; payloadLength, encodedLength and headerSize stay 0 until set
	 * elsewhere.
	 */
	public PacketHeader(int type, int channelId, int streamId, int timestamp) {
		this.type = type;
		this.channelId = channelId;
		this.streamId = streamId;
		this.timestamp = timestamp;
	}
}
