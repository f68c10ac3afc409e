/*
 * Base for transports that report traffic byte counts to a Monitorable listener. A shared no-op
 * listener stands in when none is set.
 */
package com.quanoria.uv.rtmpt;

import com.quanoria.uv.rtmp.Monitorable;

public abstract class TransportBase implements Monitorable {

    private static final Monitorable.Listener defaultListener = new Monitorable.NullListener();
    private Monitorable.Listener listener = defaultListener;

    public TransportBase() {
        setListener(null);
    }

    @Override
    public void setListener(final Monitorable.Listener listener) {
        // Passing null restores the no-op listener, so reportReceived and reportSent never need a
        // null check.
        this.listener = (listener != null) ? listener : defaultListener;
    }

    protected final void reportReceived(long length) {
        listener.bytesReceived(length);
    }

    protected final void reportSent(long length) {
        listener.bytesSent(length);
    }
}
