package com.quanoria.uv.rtmpt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base carrier with empty defaults: empty host, port -1, null streams, a no-op close, and URLs
 * unchanged.
 */
class Transport {

    final TransportLayerRtmpt layer;

    public Transport(TransportLayerRtmpt layer) {
        this.layer = layer;
    }

    public String getLocalHost() {
        return "";
    }

    public String applyProxyPrefix(String url) {
        return url;
    }

    /**
     * Returns local <strong>port</strong>.
     *
     * @return local <strong>port</strong> or -1 if unknown.
     */
    public int getLocalPort() {
        return -1;
    }

    /**
     * Returns remote <strong>host name</strong>.
     *
     * @return remote <strong>host name</strong> or an empty
     *         string.
     */
    public String getHost() {
        return "";
    }

    /**
     * Returns remote <strong>port</strong>.
     *
     * @return remote <strong>port</strong> or -1 if unknown.
     */
    public int getPort() {
        return -1;
    }

    /**
     * The layer uses the returned streams directly, so a working subclass must override both
     * getters.
     */
    public InputStream getInputStream() throws IOException {
        return null;
    }

    public OutputStream getOutputStream() throws IOException {
        return null;
    }

    public void close() {
    }

}
