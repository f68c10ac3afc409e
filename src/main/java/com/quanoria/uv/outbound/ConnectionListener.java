/*
 * Callbacks a connection implements so that its outbound components can hand it log lines, parsed
 * chunk headers, failed decodes, read and write brackets, disconnects and the decoded protocol
 * events; all reactions live in the implementation.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.message.NotifyMessage;
import com.quanoria.uv.protocol.packet.PacketHeader;

/** What the reader, writers and codec report to their connection. */
interface ConnectionListener {
	void log(int level, String message, Throwable t);

	void error(String message, Exception e);

	void info(String message, int from, int to);

	void warn(String message);

	void onChunkHeader(PacketHeader header);

	/**
	 * Hands over the failed message's length, type, timestamp and raw contents together with the
	 * cause, so the listener can report the message.
	 */
	void onDecodeError(int payloadLength, int type, int timestamp, byte[] contents, Exception e);

	void beforeRead();

	void afterRead();

	void beforeWrite();

	void afterWrite();

	void onDisconnect(String message);

	/** Set Chunk Size from the peer. */
	void onChunkSize(int size);

	/** A user control event (type 4) with its first value. */
	void onUserControl(int event, int value);

	/** A command (types 17, 20) or data message (types 15, 18). */
	void onMessage(int type, NotifyMessage message);
}
