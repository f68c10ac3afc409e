/*
 * Wraps a window of a byte array as a Chunk, so that it can be sized, written to an OutputStream
 * or read back through an input stream. Both convenience constructors delegate to the (array,
 * offset, length) constructor.
 */
package com.quanoria.uv.chain;

import com.quanoria.io.ByteArray;
import com.quanoria.io.ByteArrayInputStream;
import com.quanoria.uv.rtmp.core.Chunk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayChunk extends Chunk
{
    public final byte[]
                      bytes;
    public final int  offset, length;

    public
    ByteArrayChunk ( final Chunk.Context $, final ByteArray $$ )
    {
        // Shares the ByteArray's backing array and window; no bytes are copied here.
        this ( $, $$.array, $$.offset, $$.length );
    }

    public
    ByteArrayChunk ( final Chunk.Context $, final byte[] bytes )
    {
        this ( $, bytes, 0, bytes.length );
    }

    public
    ByteArrayChunk ( final Chunk.Context $, final byte[] bytes, final int offset, final int length )
    {
        super  ( $ );

        this.bytes  = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int
    size ( )
    {
        return this.length;
    }

    @Override
    public final int
    write ( final OutputStream o, final int offset, final int count )
        throws IOException
    {
        final int $, offset$;

        // The offset argument is relative to this chunk's own start. The byte count is capped by
        // what remains in the backing array from that point. Example: with this.offset 10, a
        // 40-byte array and write(o, 5, 100), writing starts at index 15 and min(40 - 15, 100) =
        // 25 bytes are written.
        offset$ = this.offset + offset;
        $       = Math.min ( this.bytes.length - offset$, count );

        o.write ( this.bytes, offset$, $ );

        return $;
    }

    @Override
    public final InputStream
    openInputStream ( )
    {
        // The stream covers exactly the offset/length window.
        return new ByteArrayInputStream ( new ByteArray ( this.bytes, this.offset, this.length ) );
    }
}
