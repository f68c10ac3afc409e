/*
 * Chunk that emits a packet Header through HeaderWriter. Its byte size is decided by which
 * optional fields of the header are set.
 */
package com.quanoria.uv.chain;

import com.quanoria.uv.rtmp.codec.HeaderWriter;
import com.quanoria.uv.rtmp.core.Chunk;
import com.quanoria.uv.rtmp.packet.Header;

import java.io.IOException;
import java.io.OutputStream;

public final class ChunkHeader extends Chunk
{
    public final Header
    header;

    public
    ChunkHeader ( final Chunk.Context $, final Header header )
    {
        super  ( $ );

        this.header = header;
        // Stores this chunk's size in the shared context as soon as the header is known.
        this.context.size = this.size();
    }

    @Override
    public final int
    size ( )
    {
        final int $;

        // Sizes by field presence: 14 bytes when a stream id is set, 10 when only a timestamp is
        // set, and 6 otherwise. A value of -1 means the field is absent.
        if ( this.header.streamId != -1 )
        {
            $ = 14;
        }
        else if ( this.header.timestamp != -1 )
        {
            $ = 10;
        } else {
            $ = 6;
        }

        return $;
    }

    @Override
    public final int
    write ( final OutputStream o, final int offset, final int count )
        throws IOException
    {
        // The whole header is written in one call, whatever offset and count are, and size() is
        // reported as the count written.
        HeaderWriter.write ( o, this.header );

        return this.size();
    }
}
