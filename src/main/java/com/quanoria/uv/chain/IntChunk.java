/*
 * Chunk that writes a single int as four big-endian bytes.
 */
package com.quanoria.uv.chain;

import com.quanoria.uv.rtmp.core.Chunk;

import java.io.IOException;
import java.io.OutputStream;

public final class IntChunk extends Chunk
{
    public final int
    value;

    public
    IntChunk ( final Chunk.Context $, final int value )
    {
        super  ( $ );

        this.value = value;
        // The size is fixed at 4 and recorded in the shared context.
        this.context.size = 4;
    }

    @Override
    public final int
    size ( )
    {
        return 4;
    }

    @Override
    public final int
    write ( final OutputStream o, final int offset, final int count )
        throws IOException
    {
        // Most significant byte first. For example, 0x01020304 is written as 01 02 03 04, and
        // offset and count are not consulted.
        o.write ( this.value >>> 24 & 0xFF );
        o.write ( this.value >>> 16 & 0xFF );
        o.write ( this.value >>>  8 & 0xFF );
        o.write ( this.value >>>  0 & 0xFF );

        return this.size ( );
    }
}
