/*
 * IOException raised when the socket transport gives up reconnecting; it carries the layer whose
 * connection was lost.
 */
package com.quanoria.uv.rtmpt;

import java.io.IOException;

final class ReconnectException extends IOException {

    private static final long serialVersionUID = 8001154821035270752L;
    final TransportLayerRtmpt layer;

    public ReconnectException(final TransportLayerRtmpt layer, final String message) {
        super(message);
        this.layer = layer;
    }
}
