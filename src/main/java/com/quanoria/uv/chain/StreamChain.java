/*
 * Composite chunk that holds child chunks in a fixed number of slots and keeps their summed size.
 * It writes the children in order, up to a byte limit, and can expose them as one
 * ChainInputStream.
 */
package com.quanoria.uv.chain;

import com.quanoria.uv.rtmp.core.Chunk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamChain extends Chunk
{
    /**
     * Package-visible so ChainInputStream can open the children in slot order. Slots after the
     * last add stay null.
     */
    Chunk chunks[] = null;

    /**
     * n is the next free slot. size is the running sum of the sizes of the added children.
     */
    private int
    n = 0, size = 0;

    public
    StreamChain ( final Chunk.Context $, final int slots )
    {
        super ( $ );

        this.chunks = new Chunk[ slots ];
        this.size   = 0;
    }

    @Override
    public final int
    size ( )
    {
        return this.size;
    }

    @Override
    public final int
    write (
        final OutputStream o,
        final int offset,
        final int count
    )
        throws IOException
    {
        int written = 0;

        for ( final Chunk chunk : this.chunks )
        {
            if ( chunk == null )
            {
                break;
            }

            // Each child is written from its own start with at most the bytes still allowed.
            // Example: children of 6 and 100 bytes with count 50 are written as 6 bytes and then
            // 44 bytes. The loop stops at the first empty slot or once the limit is used up.
            final int length = Math.min ( chunk.size(), count - written );

            if ( length <= 0 )
            {
                break;
            }

            written += chunk.write ( o, 0, length );
        }

        return written;
    }

    public final void
    add ( final Chunk chunk )
    {
        // Adding more children than the slots passed to the constructor throws
        // ArrayIndexOutOfBoundsException.
        this.chunks[ this.n++ ] = chunk;
        this.size              += chunk.size();
    }

    @Override
    public final InputStream
    openInputStream ( )
    {
        return new ChainInputStream ( this, this.size() );
    }
}
