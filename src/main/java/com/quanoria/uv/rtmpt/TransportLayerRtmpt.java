/*
 * RTMP carried over HTTP (RTMPT, or RTMPS when ssl is set). Outgoing data is sent as numbered
 * "send" requests. Incoming data arrives in the responses, which PollTask reads on a fixed
 * schedule. The required call order is open(), which sets up the headers, opens the session and
 * creates the poll task, and then start(), which attaches any ciphers and schedules polling.
 * Writes go through SendStream into sendData, and each request carries the session id and the next
 * value of a shared request counter. When a request is sent, the request flag is set and nextPoll
 * is moved on. The flag is cleared once the response has been read.
 */
package com.quanoria.uv.rtmpt;

import com.quanoria.crypto.StreamCipher;
import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.rtmp.TransportLayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TransportLayerRtmpt extends     AbstractTransportLayer
                                                       implements TransportLayer
{
    Transport
    t = null;

    private SendStream
    os = null;

    private ScheduledExecutorService
        s = null;

    private ScheduledFuture<?>
    future = null;

    private PollTask
    pt = null;

    private String
    sessionId = null;

    /**
     * rc is the sequence number given to each send, idle and close request. pollInterval starts at
     * 100 ms and is replaced by the interval code read from every response.
     */
    private int
    rc = 0,
    pollInterval = 0x64;

    /**
     * Time after which PollTask sends an idle request. Every written request pushes it back by
     * pollInterval.
     */
    long
    nextPoll = 0;

    /**
     * True while a sent request's response has not yet been read. PollTask parses headers only
     * while it is set.
     */
    boolean
    request = false;

    /**
     * sb is a reusable 16 KiB request buffer. lineBuffer holds one HTTP header line of up to 1 KiB
     * during parsing.
     */
    private byte[]
    sb = new byte[ 0x4000 ],
    headers = null,
    lineBuffer = new byte[ 0x400 ];

    public
    TransportLayerRtmpt ( final ScheduledExecutorService s, final Map<String,Object> params, final boolean ssl, final TransportLayer $, final TransportOptions options )
    {
        super ( ssl ? "rtmps" : "rtmpt", params, options );

        // Tunnels through another TransportLayer instead of opening its own socket.
        this.t  = new WrappedTransport ( this, $ );
        this.s  = s;
        this.os = new SendStream ( this );
    }

    public
    TransportLayerRtmpt ( final ScheduledExecutorService s, final Map<String,Object> params, final boolean ssl,
                          final String hostName, final int hostPort )
    {
        super ( ssl ? "rtmps" : "rtmpt", params );

        this.t  = new SocketTransport ( this, ssl, hostName, hostPort );
        this.s  = s;
        this.os = new SendStream ( this );
    }

    /// Reads the response length.
    ///
    /// @param is input stream to read response data from.
    ///
    /// @return the length of response.
    ///
    /// @throws IOException
    ///

    final int
    readLength ( final InputStream is )
        throws IOException
    {
        // The first body byte is an interval code, which is turned into pollInterval and not
        // counted in the returned length. Example: Content-Length 5 gives 1 interval byte plus a
        // 4-byte payload, so 4 is returned. An empty or header-less response gives 0 and the poll
        // interval is left unchanged.
        int $ = RtmptHttp.readContentLength ( is, this.lineBuffer );

        if ( $ <= 0 )
        {
            $ = 0;
        }
        else
        {
            this.pollInterval  = Rtmpt.toPollInterval ( is.read ( ) );
            $                 -= 1;
        }

        return $;
    }

    /// Reads the server response.
    ///
    /// @param b byte array.
    /// @param timeout waiting timeout (in milliseconds).
    ///
    /// @return @{code String} with RTMPT server response.
    ///
    /// @throws IOException
    ///

    private String
    readResponseU ( final byte[] b, final long timeout )
        throws IOException
    {
        final long time = System.currentTimeMillis ( );
        String     $    = null;

        // Checks every 20 ms (0x14) until data arrives or the timeout elapses, then reads one
        // whole response body into b.
        while ( System.currentTimeMillis ( ) - time < timeout )
        {
            final InputStream is = this.t.getInputStream  ( );
            if ( is.available ( ) > 0 )
            {
                final int length = RtmptHttp.readContentLength ( is, this.lineBuffer );

                // A body larger than b is rejected instead of being partly read.
                if ( length < 0 || length > b.length )
                {
                    throw new IOException ( "Invalid response length: " + length );
                }

                new DataInputStream ( is ).readFully ( b, 0, length );

                this.request =  false;
                $            =  new String ( b, 0, length ).trim ( );

                break;
            }

            try
            {
                Thread.sleep ( 0x14 );
            }
            catch ( final Exception e )
            {
                // Do nothing...
            }
        }

        if ( $ == null )
        {
            throw new IOException ( "Connection timeout expired!" );
        }

        return $;
    }

    /// Writes data over transport.
    ///
    /// @param os output stream.
    /// @param url path part.
    /// @param b byte data to send.
    /// @param offset data offset.
    /// @param length data length.
    ///
    /// @throws IOException
    ///

    private void
    writeRequestU ( final OutputStream os, final String url, final byte[] b,
                      final int offset, final int length )
        throws IOException
    {
        byte[]              raw;

        // The shared buffer is used when the payload leaves 1 KiB free for the request line and
        // headers, that is below 16384 - 1024 = 15360 bytes. Example: a 20000-byte payload gets a
        // new 21024-byte buffer.
        if ( length < this.sb.length - 0x400 )
        {
            raw = this.sb;
        }
        else
        {
            raw = new byte[ length + 0x400 ];
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream ( raw );

        RtmptHttp.writeRequest ( baos, url, this.headers, length );

        baos.write ( b, offset, length );
        baos.flush ( );

        os.write ( raw, 0, baos.getWritten ( ) );
        os.flush ( );

        // Each request written pushes back the next idle poll by the current interval.
        this.nextPoll = System.currentTimeMillis ( ) + this.pollInterval;
    }

    private void
    sendCommand ( final String command )
        throws IOException
    {
        // Commands carry a one-byte body taken from commandBody.
        this.sendWithRetry ( command, commandBody, 0, 1 );
    }

    private void
    sendWithRetry ( final String url, final byte[] b, final int offset, final int length )
        throws IOException
    {
        final long time = System.currentTimeMillis ( );

        // Retries every 250 ms, reconnecting socket transports between tries, for up to 30 s
        // (0x7530 ms). A ReconnectException from connect() ends the loop at once.
        do
        {
            try
            {
                writeRequestU ( this.t.getOutputStream ( ), this.t.applyProxyPrefix ( url ), b, offset, length );

                // Marks a response as pending, so that PollTask or readResponseU will consume it.
                this.request = true;

                break;
            }
            catch ( final Exception se )
            {
                // fall -- reconnect
            }

            try
            {
                Thread.sleep ( 250 );
            }
            catch ( final Exception e )
            {
                // Do nothing...
            }

            if ( this.t instanceof SocketTransport )
            {
                ( (SocketTransport) this.t ).connect ( );
            }

            if ( System.currentTimeMillis ( ) - time >= 0x7530 )
            {
                throw new IOException ( "Reconnection timeout is expired" );
            }
        }
        while ( true );
    }

    final void
    sendData ( final byte[] b, final int offset, final int length )
        throws IOException
    {
        sendWithRetry ( Rtmpt.buildUrl ( "send", this.sessionId, this.rc++ ), b, offset, length );
    }

    private void
    sendIdent ( final int ident )
        throws IOException
    {
        this.sendCommand ( "/fcs/ident" + ident );
    }

    private String
    connect ( )
        throws IOException
    {
        // Resets the poll schedule to interval code 1 before the session exchange.
        this.nextPoll = System.currentTimeMillis ( ) + ( this.pollInterval = Rtmpt.toPollInterval ( 1 ) );

        try
        {
            final byte[]
            b = new byte[ 0x1000 ];

            if ( this.isIdentRequired ( ) )
            {
                // The ident exchange happens only when isIdentRequired() says so; its response
                // body is read and discarded.
                sendIdent ( 2 );
                readResponseU ( b, 30000 );
            }

            sendCommand ( "/open/1" );
            // The open response body, trimmed, is the session id used in every later URL.
            this.sessionId = readResponseU ( b, 30000 );
            sendIdle ( );

            // The reply to the first idle request is read and dropped. The flag is then cleared so
            // that PollTask starts with no response pending.
            readResponseU ( b, 30000 );
            this.request = false;

            return this.sessionId;
        }
        catch ( final IOException ie )
        {
            // The underlying cause is replaced by a message that names the host and port.
            throw new IOException ( "Failed to connect to the '"+ this.t.getHost ( ) + ":" + this.t.getPort ( ) + "'" );
        }
    }

    private void
    sendOpen ( )
        throws IOException
    {
        this.sendCommand ( "/open/1" );
    }

    final void
    sendIdle ( )
        throws IOException
    {
        this.sendCommand ( Rtmpt.buildUrl ( "idle", this.sessionId, this.rc++ ) );
    }

    private void
    sendClose ( )
        throws IOException
    {
        this.sendCommand ( Rtmpt.buildUrl ( "close", this.sessionId, this.rc++ ) );
    }

    @Override
    public final String
    getLocalHost ( )
    {
        return this.t.getLocalHost ( );
    }

    @Override
    public final void
    open ( final TransportLayer.Listener $ )
        throws IOException
    {
        // Headers must be built before connect(), because every request writes them.
        this.headers = RtmptHttp.buildFcsHeaders ( this.getHost ( ), this.getPort ( ), "Shockwave Flash" );

        this.connect ( );

        // The poll task exists only after open(), so start() has to be called after it.
        this.pt = new PollTask ( this, $ );
    }

    @Override
    public final int
    getLocalPort ( )
    {
        return this.t.getLocalPort ( );
    }

    @Override
    public final String
    getHost ( )
    {
        return this.t.getHost ( );
    }

    @Override
    public final int
    getPort ( )
    {
        return this.t.getPort ( );
    }

    @Override
    public final void
    start ( )
    {
        // Ciphers are attached before polling is scheduled, so the first response read can already
        // be decrypted.
        if ( this.getParameters ( ).get ( "__use_encryption__" ) != null )
        {
            this.pt.setEncryptor ( (StreamCipher) this.getParameters ( ).get ( "__encryption_in__" ) );
            this.os.setEncryptor ( (StreamCipher) this.getParameters ( ).get ( "__encryption_out__" ) );
        }

        this.future = this.s.scheduleAtFixedRate ( this.pt, 0L, this.getPollPeriod ( ), TimeUnit.MILLISECONDS );
    }

    @Override
    public final InputStream
    getInputStream ( )
    {
        return new PollingInputStream ( this );
    }

    @Override
    public final OutputStream
    getOutputStream ( )
    {
        return this.os;
    }

    @Override
    public final void
    close ( )
    {
        if ( this.future != null )
        {
            // Polling is stopped without interrupting a run in progress. Any failure of the close
            // request is ignored so that the transport still gets closed.
            this.future.cancel ( false );
        }

        try
        {
            this.sendClose ( );
        }
        catch ( final IOException $ )
        {
            // Do nothing...
        }

        if ( this.t != null )
        {
            this.t.close ( );
        }

        this.t = null;

        this.future = null;
        this.s = null;
    }
}
