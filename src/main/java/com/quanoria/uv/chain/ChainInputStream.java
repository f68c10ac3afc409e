/*
 * Reads a StreamChain's child chunks as one continuous stream. Each child's stream is opened
 * lazily, in slot order, once the previous one reports nothing available. A shared countdown of
 * remaining bytes, seeded with the chain's total size, bounds every read and skip.
 */
package com.quanoria.uv.chain;

import java.io.IOException;
import java.io.InputStream;

final class ChainInputStream extends InputStream
{
    final StreamChain
    chain;

    /**
     * Stream of the child chunk currently being read. It is null until the first read or skip.
     */
    private InputStream
    s = null;

    /**
     * pos is the index of the next child to open. available is the number of bytes not yet
     * consumed from the whole chain.
     */
    private int
    pos       = 0,
    available = 0;

    public
    ChainInputStream ( final StreamChain chain, final int available )
    {
        super ( );

        this.chain     = chain;
        this.available = available;
    }

    @Override
    public final int
    available ( )
    {
        return this.available;
    }

    @Override
    public final int
    read ( )
        throws IOException
    {
        int $ = - 1;

        // Opens children until one has data, then returns a single byte. When the countdown
        // reaches 0 the loop is skipped and -1 signals end of stream.
        while ( this.available != 0 )
        {
            if ( this.s != null && this.s.available() != 0 )
            {
                $ = this.s.read();
                this.available--;

                break;
            }

            this.s = this.chain.chunks[ this.pos++ ].openInputStream();
        }

        return $;
    }

    @Override
    public final int
    read ( final byte[] $, int offset, int length )
        throws IOException
    {
        int read = 0;

        if ( this.available != 0 )
        {
            // The request is capped at the bytes left in the chain. Example: available 10 and
            // length 64 reads at most 10 bytes.
            length = Math.min ( this.available, length );

            while ( length > 0 )
            {
                if ( this.s == null || this.s.available() == 0 )
                {
                    this.s = this.chain.chunks[ this.pos++ ].openInputStream();
                }

                final int n = this.s.read ( $, offset, length );
                read       += n;
                offset     += n;
                length     -= n;
                this.available         -= n;

                // Once the last child has been opened, the loop ends after its read. The total so
                // far is then returned even if it is less than the request.
                if ( this.pos >= this.chain.chunks.length )
                {
                    break;
                }
            }
        }

        return read;
    }

    @Override
    public final long
    skip ( final long count )
        throws IOException
    {
        long $ = 0;

        if ( count > 0 && this.available != 0 )
        {
            // Capped at the bytes left, so no slot past the last child is opened.
            while ( $ < Math.min ( count, this.available ) )
            {
                if ( this.s == null || this.s.available() == 0 )
                {
                    this.s = this.chain.chunks[ this.pos++ ].openInputStream();
                }

                // Each skip asks for no more than the remaining request and the bytes left. The
                // countdown is reduced once, by the total, after the loop ends.
                final long n = this.s.skip ( Math.min ( this.available, count - $ ) );
                $           += n;

                if ( this.pos >= this.chain.chunks.length )
                {
                    break;
                }
            }

            this.available -= $;
        }

        return $;
    }
}
