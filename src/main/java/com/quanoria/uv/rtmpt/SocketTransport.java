/*
 * Plain or TLS socket connection to the RTMPT server, created lazily and re-created on demand. The
 * input and output stream wrappers are made once, and connect() swaps new socket streams into
 * them, so holders of these wrappers keep working after a reconnect. Unsuccessful connects are
 * counted, and once five have failed without an intervening success, the next call raises
 * ReconnectException. Plain sockets can go through an HTTP proxy. In that case, request URLs must
 * be given an absolute prefix through applyProxyPrefix.
 */
package com.quanoria.uv.rtmpt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class SocketTransport extends Transport
{
    final TransportLayerRtmpt
    transportLayer;

    private Socket
    s = null;

    private AbstractTransportLayer.SocketInputStream
    is = null;

    private AbstractTransportLayer.SocketOutputStream
    os = null;

    private String
    PROXY_STR = null;

    /**
     * Counts connect attempts since the last success; it is reset to 0 only at the end of a
     * successful connect.
     */
    private int
    failures = 0;

    private boolean
    ssl;

    private final String
    host;

    private final int
    port;

    public
    SocketTransport ( final TransportLayerRtmpt $, final boolean ssl, final String host, final int port )
    {
        super ( $ );

        transportLayer = $;

        this.ssl    =  ssl;
        this.host   =  host;
        this.port   =  port;

        // The wrappers start with no underlying stream, and connect() attaches one.
        this.is     =  $.new SocketInputStream ( null );
        this.os     =  $.new SocketOutputStream ( null );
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
        // Before the first connect, and after close, the fallbacks are an empty string here and -1
        // for the port.
        return this.s == null ? "" : this.s.getLocalAddress ( ).getHostName ( );
    }

    @Override
    public final String
    applyProxyPrefix ( final String url )
    {
        return this.PROXY_STR != null ? this.PROXY_STR + url : url;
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
        return this.s == null ? -1 : this.s.getLocalPort ( );
    }

    /**
     * Returns remote <strong>host name</strong>.
     *
     * @return remote <strong>host name</strong>.
     */

    @Override
    public final String
    getHost ( )
    {
        return this.host;
    }

    /**
     * Returns remote <strong>port</strong>.
     *
     * @return remote <strong>port</strong>.
     */

    @Override
    public final int
    getPort ( )
    {
        return this.port;
    }

    /**
     * Returns {@code InputStream}.
     *
     * @return input stream.
     *
     * @throws IOException
     */

    @Override
    public final InputStream
    getInputStream ( )
        throws IOException
    {
        // Connects lazily on first use, and again whenever the socket reports that it is not
        // connected.
        if ( this.s == null || !this.s.isConnected ( ) )
        {
            this.connect ( );
        }

        return this.is;
    }

    /**
     * Returns {@code OutputStream}.
     *
     * @return output stream.
     *
     * @throws IOException
     */

    @Override
    public final OutputStream
    getOutputStream ( )
        throws IOException
    {
        if ( this.s == null || !this.s.isConnected ( ) )
        {
            this.connect ( );
        }

        return this.os;
    }

    /**
     * Closes streams and connection.
     */

    @Override
    public final void
    close ( )
    {
        // Each close step swallows its own exception, so a failing stream close does not stop the
        // socket from being closed.
        if ( this.s != null )
        {
            try
            {
                this.is.close ( );
            }
            catch ( final Exception e )
            {
                // Do nothing...
            }

            try
            {
                this.os.close ( );
            }
            catch ( final Exception e )
            {
                // Do nothing...
            }

            try
            {
                if ( this.s != null )
                {
                    this.s.close ( );
                }
            }
            catch ( final Exception e )
            {
                // Do nothing...
            }

            this.is = null;
            this.os = null;
            this.s  = null;
        }
    }

    /// (Re-)Connects socket.
    ///
    /// @throws IOException
    ///

    public final void
    connect ( )
        throws IOException
    {
        this.failures++;

        // The sixth call without a success in between throws before any socket work. Example: five
        // refused connects leave failures at 5, and the next call raises it to 6 and throws.
        if ( this.failures > 5 )
        {
            throw new ReconnectException ( transportLayer, "Reconnection failure: server connection is lost" );
        }

        if ( this.s != null )
        {
            // Any previous socket is closed before it is replaced.
            this.s.close ( );
        }

        if ( this.ssl )
        {
            // SSL sockets come from the default factory and connect directly; the proxy is not
            // used. The server's certificate must name the host.
            final SSLSocket ssl = (SSLSocket) SSLSocketFactory.getDefault ( ).createSocket ( this.host, this.port );
            if ( !HttpsURLConnection.getDefaultHostnameVerifier ( ).verify ( this.host, ssl.getSession ( ) ) )
            {
                ssl.close ( );
                throw new SSLPeerUnverifiedException ( "Certificate does not match " + this.host );
            }
            // The socket is kept only after the host name check has passed.
            this.s = ssl;
        }
        else
        {
            InetSocketAddress sa = new InetSocketAddress ( this.host, this.port );
            Proxy             p  = transportLayer.getProxy ( );

            // With an HTTP proxy, the socket connects directly to the proxy address with NO_PROXY.
            // Other proxy types are handed to the Socket constructor unchanged.
            if ( p.type ( ) == Proxy.Type.HTTP )
            {
                sa        = (InetSocketAddress) p.address ( );
                p         = Proxy.NO_PROXY;
                this.PROXY_STR = "http://" + this.host + ":" + this.port;
            }

            this.s = new Socket ( p );
            this.s.connect ( sa );
        }

        // The new socket streams are attached to the existing wrappers instead of creating new
        // wrappers.
        this.is.setStream ( this.s.getInputStream ( ) );
        this.os.setStream ( this.s.getOutputStream ( ) );

        this.failures = 0;
    }
}
