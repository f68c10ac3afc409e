/*
 * Performs the client side of an RTMP handshake over the given streams and returns a
 * HandshakeContext holding the exchanged blocks and timestamps. The client block is sent first,
 * with a version, an optional public key and a digest written into it. The whole server reply is
 * then read, and the server's digest scheme is detected with detectSchema. In encrypted mode, the
 * server's public key is then located and the ciphers are set up. Last, a 1536-byte response is
 * built, either as an echo of the server block or with an HMAC trailer, and written back.
 */
package com.quanoria.uv.handshake;

import com.quanoria.io.StreamUtils;
import com.quanoria.uv.rtmp.core.HandshakeContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.util.Map;

public final class EncryptedHandshake
{
    /**
     * HMAC key derived once from the client key constant. In the default response branch it keys
     * the first of two HMAC rounds.
     */
    public static final byte[]
    sharedKey = HandshakeUtils.deriveKey ( HandshakeUtils.CLIENT_KEY );

    private EncryptedHandshake ( ) { }

    /// Finds the digest scheme used by the server handshake.
    ///
    /// @return scheme id or -1 if no digest matches.
    ///

    public static int
    detectSchema ( final byte[] m, final int offset )
    {
        int $, i;

        $ = -1;

        // Tries schemes 1 and 2 in order. For each, the 32-byte-or-so hash computed by
        // calculateDigest over the block is compared with the bytes stored at that scheme's digest
        // offset, and the first full match wins.
        for ( i = 1; i < 3; i++ )
        {
            final int offsetUid = HandshakeUtils.getDigestOffset ( m, offset, i );
            final byte[] hash   = HandshakeUtils.calculateDigest ( HandshakeUtils.SERVER_KEY, m, offset, offsetUid );

            boolean equal = true;

            for ( int j = 0; j < hash.length; j++ )
            {
                        // A single differing byte ends the comparison for this scheme. Then equal
                        // is false and the next scheme is tried.
                        equal   =   ( hash [ j ]  == m [ offset + offsetUid + j ] );
                if ( ! ( equal ) )
                {
                    break;
                }
            }

            if ( equal )
            {
                $ = i;
                break;
            }
        }

        return $;
    }

    public static HandshakeContext
    performHandshake (
        final boolean ssl,
        final InputStream is,
        final OutputStream os,
        final int soTimeout,
        final Map<String,Object> params
    )
        throws IOException
    {
        HandshakeContext $;
        KeyPair          keyPair = null;
        // Scheme used to find offsets inside the server block. It stays 1 unless detectSchema
        // matches a scheme.
        int              version = 1;

        // The array is the fallback passed to getVersion for when params do not supply one.
        // versionInt, derived from it, picks the key and digest offsets in the client block.
        final int[] versionXY  = HandshakeUtils.getVersion ( params, new int[] { 10, 1, 53, 0x40 } );
        final int   versionInt = HandshakeUtils.getSchema ( versionXY );

        try
        {
            if ( ssl )
            {
                keyPair = HandshakeUtils.generateKeyPair ( );
            }

            // 1537 random bytes: one leading type byte followed by the 1536-byte handshake block.
            // This is why every offset below is relative to index 1.
            $    = new HandshakeContext ( System.currentTimeMillis (), HandshakeUtils.randomBytes ( 1537 ) );
            byte[] tmp, tmp2;

            // Client handshake

            $.clientHandshake[ 0 ] = ssl ? (byte) 0x06 : (byte) 0x03; // encrypted or plain

            // Order matters: the version and public key go in first and the digest is written
            // last. The digest therefore covers the final contents of the block.
            HandshakeUtils.writeVersion ( $.clientHandshake, 1, versionXY );
            tmp2            = ( ssl ) ? HandshakeUtils.writePublicKey ( keyPair, $.clientHandshake, 1, HandshakeUtils.getPublicKeyOffset ( $.clientHandshake, 1, versionInt ) ) : null;
            HandshakeUtils.writeDigest ( HandshakeUtils.CLIENT_KEY, $.clientHandshake, 1, HandshakeUtils.getDigestOffset ( $.clientHandshake, 1, versionInt ) );

            os.write ( $.clientHandshake );
            os.flush ( );

            // Server handshake

            $.serverHandshake = StreamUtils.readFully ( is, 3073, soTimeout );
            // The reply just read is 3073 bytes: one leading byte and then two 1536-byte blocks.
            // Offset 1 below addresses the first of those blocks.
            $.receivedTime    = System.currentTimeMillis ( );

            final int schemaId = detectSchema ( $.serverHandshake, 1 );

            // detectSchema returns -1 when nothing matches. Then version keeps its default of 1
            // rather than taking a negative value.
            if (schemaId > 0) {
            	version = schemaId;
            }
            
            if ( ssl )
            {
                // The server's key offset uses the detected version, while the client's key offset
                // above used versionInt. tmp2 is the client public key written earlier.
                final int offset2 = HandshakeUtils.getPublicKeyOffset ( $.serverHandshake, 1, version );
                tmp               = HandshakeUtils.readPublicKey ( $.serverHandshake, 1, offset2 );

                HandshakeUtils.initCiphers ( $, HandshakeUtils.computeSharedSecret ( keyPair, tmp ), tmp, tmp2 );
            }

            $.serverVersion = HandshakeUtils.readServerVersion ( params, $.serverHandshake );

            $.clientResponse = HandshakeUtils.newBytes ( 1536, 0 );

            $.respondedTime = System.currentTimeMillis ( );

            // Byte 5 of the reply is index 4 of the server block. Values 0 and 1 take the echo
            // path, and any other value takes the digest path.
            switch ( $.serverHandshake[ 5 ] )
            {
                case 0:
                case 1:
                    // Echo path: the server's first 1536-byte block is copied unchanged as the
                    // client response.
                    System.arraycopy ( $.serverHandshake, 1, $.clientResponse, 0, $.clientResponse.length );
                    break;

                default:
                    // Digest path: the server's 32 bytes at its digest offset are HMAC'd with
                    // sharedKey to give a key. That key then HMACs the first 1504 bytes of the
                    // response, and the result fills the last 32 bytes (1504 + 32 = 1536).
                    final int offset1 = HandshakeUtils.getDigestOffset ( $.serverHandshake, 1, version ) + 1;
                    tmp = HandshakeUtils.hmac ( sharedKey, $.serverHandshake, offset1, 32 );
                    tmp = HandshakeUtils.hmac ( tmp, $.clientResponse, 0, 1504 );

                    System.arraycopy ( tmp, 0, $.clientResponse, $.clientResponse.length - 32, 32 );
                    break;
            }

            os.write ( $.clientResponse, 0, $.clientResponse.length );
            os.flush ( );
        }
        catch ( final Exception e )
        {
            // Any exception, including an IOException from the streams, is rethrown as an
            // IOException that carries only the original message text.
            throw new IOException ( "Handshake phase failure (" + e.getMessage ( ) + ")" );
        }

        return $;
    }
}
