/*
 * Record of one handshake: the client bytes and start time are fixed at creation, while the reply,
 * the answer, their times and the server version are filled in later.
 */
package com.quanoria.uv.rtmp.core;

/** What one handshake exchanged, with the times it was sent and answered. */
public final class HandshakeContext {
	public final long time;
	public final byte[] clientHandshake;
	public byte[] serverHandshake;
	public byte[] clientResponse;
	public long receivedTime;
	public long respondedTime;
	public int serverVersion;

	public HandshakeContext(long time, byte[] clientHandshake) {
		this.time = time;
		this.clientHandshake = clientHandshake;
	}
}
