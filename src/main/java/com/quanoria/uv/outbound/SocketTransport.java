package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.TransportListener;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A plain TCP transport. Its thread calls the listener's onInput with the bytes that wait, and at least every
 * POLL_MS with none so that queued packets go out, then onClose once the socket ends.
 */
final class SocketTransport extends Thread {
	private static final int POLL_MS = 20;

	private final Socket socket;
	private final TransportListener listener;
	private final PushbackInputStream input;
	private final OutputStream output;
	private final long startTime = System.currentTimeMillis();

	SocketTransport(Socket socket, TransportListener listener) throws IOException {
		super("rtmp-" + socket.getPort());
		this.socket = socket;
		this.listener = listener;
		socket.setSoTimeout(POLL_MS);
		this.input = new PushbackInputStream(socket.getInputStream(), 1);
		this.output = new BufferedOutputStream(socket.getOutputStream());
		setDaemon(true);
	}

	OutputStream getOutputStream() {
		return output;
	}

	/** The transport is its own clock: milliseconds since it was opened. */
	SocketTransport getClock() {
		return this;
	}

	long getTime() {
		return System.currentTimeMillis() - startTime;
	}

	@Override
	public void run() {
		String reason = null;
		try {
			while (true) {
				int b;
				try {
					b = input.read();
				} catch (SocketTimeoutException idle) {
					listener.onInput(input, 0);
					continue;
				}
				if (b < 0) {
					break;
				}
				input.unread(b);
				listener.onInput(input, input.available());
			}
		} catch (IOException e) {
			reason = e.getMessage();
		}
		close();
		listener.onClose(reason);
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
			// already closed
		}
	}
}
