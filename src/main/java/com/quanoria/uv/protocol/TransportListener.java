/*
 * Lets a transport push readable input, and the reason it closed, to the connection's consumer.
 */
package com.quanoria.uv.protocol;

import java.io.InputStream;

/** Called by a transport from its own thread: with the bytes that wait (possibly 0), and once when it closes. */
public interface TransportListener {
	void onInput(InputStream input, int available);

	void onClose(String message);
}
