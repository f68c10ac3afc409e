package com.quanoria.uv.rtmpt;

import com.quanoria.uv.rtmp.TransportLayer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses an existing TransportLayer as the carrier, and every call goes to it. sendWithRetry never
 * reconnects this transport, and URLs get no proxy prefix.
 */
final class WrappedTransport extends Transport
{
    final TransportLayerRtmpt
    transportLayer;

    private TransportLayer t;

    public
    WrappedTransport ( final TransportLayerRtmpt $, final TransportLayer t )
    {
        super ( $ );

        // Keeps the owning layer, as SocketTransport does.
        transportLayer = $;

        this.t = t;
    }

    /**
     * Returns local <strong>host name</strong>.
     *
     * @return local <strong>host name</strong> or an empty
     *         string if unknown.
     */
    @Override
    public final String
    getLocalHost ( )
    {
        return this.t.getLocalHost ( );
    }

    /**
     * Returns local <strong>port</strong>.
     *
     * @return local <strong>port</strong> or -1 if unknown.
     */

    @Override
    public final int
    getLocalPort ( )
    {
        return this.t.getLocalPort ( );
    }

    /**
     * Returns remote <strong>host name</strong>.
     *
     * @return remote <strong>host name</strong> or an empty
     *         string.
     */

    @Override
    public final String
    getHost ( )
    {
        return this.t.getHost ( );
    }

    /**
     * Returns remote <strong>port</strong>.
     *
     * @return remote <strong>port</strong> or -1 if unknown.
     */

    @Override
    public final int
    getPort ( )
    {
        return this.t.getPort ( );
    }

    /**
     * Returns {@code InputStream}.
     *
     * @return input stream.
     */

    @Override
    public final InputStream
    getInputStream ( )
    {
        return this.t.getInputStream ( );
    }

    /**
     * Returns {@code OutputStream}.
     *
     * @return output stream.
     */

    @Override
    public final OutputStream
    getOutputStream ( )
    {
        return this.t.getOutputStream ( );
    }

    /**
     * Closes streams and connection.
     */

    @Override
    public final void
    close ( )
    {
        // The wrapped layer is closed and released, so this transport cannot be used afterwards.
        this.t.close ( );
        this.t = null;
    }
}
