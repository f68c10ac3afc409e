/*
 * Scheduled job that drives an RTMPT session. On each run, if a request is outstanding and
 * response bytes have arrived, it reads the HTTP header and the poll-interval byte through the
 * layer. It then hands the body to the listener, decrypting it when an encryptor is set. When the
 * layer's next poll time has passed, it sends an idle request so the server can return pending
 * data. A lost connection is reported to the listener as an error.
 */
package com.quanoria.uv.rtmpt;

import com.quanoria.crypto.StreamCipher;
import com.quanoria.io.DecryptingInputStream;
import com.quanoria.io.LimitedInputStream;
import com.quanoria.uv.rtmp.TransportLayer;

import java.io.InputStream;

/**
 * Responsible for polling the remote server via RTMPT/S.
 */
final class PollTask implements Runnable {

    final TransportLayerRtmpt layer;
    private final TransportLayer.Listener listener;
    /**
     * Set by TransportLayerRtmpt.start when encryption parameters are present. While null, bodies
     * are passed on undecrypted.
     */
    private StreamCipher encryptor = null;

    public PollTask(final TransportLayerRtmpt layer,
            final TransportLayer.Listener listener) {
        this.layer = layer;
        this.listener = listener;
    }

    public final void setEncryptor(final StreamCipher encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public final void run() {
        final long time = System.currentTimeMillis();
        int length;

        try {
            final InputStream is = layer.t.getInputStream();

            // Reads only while a request awaits its response and the socket already holds bytes,
            // so a run does not block waiting for the server.
            if (layer.request && is.available() > 0) {
                length = layer.readLength(is); // get packet length
                // Cleared before delivery, so that later runs do not try to parse this response's
                // body as a new header.
                layer.request = false;

                if (length > 0) {
                    // The listener sees exactly the body bytes, because readLength has already
                    // consumed the poll-interval byte. Decryption applies to the body only.
                    this.listener.onData(
                            new LimitedInputStream(
                                    (encryptor != null) ? new DecryptingInputStream(is,
                                            encryptor) : is, length), length);
                } else {
                    // A response with no body is still reported, as a null stream with length 0.
                    this.listener.onData(null, 0);
                }
            }
            // nextPoll is moved forward on every request sent, so idle requests go out only after
            // a quiet poll interval.
            if (time > layer.nextPoll) {
                layer.sendIdle();
            }
        } catch (ReconnectException re) {
            // ReconnectException is an IOException, so it has to be caught before the general
            // handler to reach the listener.
            this.listener.onError(re.getMessage());
        } catch (Exception e) {
            // Any other failure just marks the request as finished, and the next run carries on
            // polling.
            layer.request = false;
        }
    }
}
