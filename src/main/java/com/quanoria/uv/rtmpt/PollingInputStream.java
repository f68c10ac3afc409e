/*
 * InputStream view of the RTMPT response stream for callers that poll available(). When response
 * bytes are present, available() reads the HTTP header and returns the body length. Otherwise it
 * sends an idle request to the server at most once every 40 ms.
 */
package com.quanoria.uv.rtmpt;

import java.io.IOException;
import java.io.InputStream;

/**
 * Represents continuous polling InputStream over HTTP to the server.
 */
final class PollingInputStream extends InputStream {

    final TransportLayerRtmpt layer;
    /**
     * Socket stream set by available() once a response arrives. read calls before that point have
     * no stream to read from.
     */
    private InputStream s = null;
    /**
     * Time of the last idle request. 0 means none sent yet, so the first empty check only starts
     * the clock.
     */
    private long lastPoll = 0;

    public PollingInputStream(final TransportLayerRtmpt layer) {
        super();
        this.layer = layer;
    }

    @Override
    public int available() throws IOException {
        int length = 0;
        final InputStream is = layer.t.getInputStream();

        if (is.available() > 0) {
            // Consumes the HTTP header and the poll-interval byte, leaving the stream at the body.
            length = layer.readLength(is); // get packet length
            this.s = is;
        } else {
            final long current = System.currentTimeMillis();
            if (lastPoll == 0) {
                lastPoll = current;
            } else {
                /*
                 * Sends an idle request when no data has arrived
                 * during the last 40 ms.
                 */
                if ((current - lastPoll) >= 40) {
                    lastPoll = current;
                    layer.sendIdle();
                }
            }
        }
        return length;
    }

    @Override
    public int read() throws IOException {
        // Reads straight from the socket stream. The caller must stop after the length that
        // available() returned.
        return this.s.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return this.s.read(b, off, len);
    }
}
