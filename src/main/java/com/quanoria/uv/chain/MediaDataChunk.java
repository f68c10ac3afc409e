/*
 * Chunk that delegates size, writing and reading to a MediaData payload.
 */
package com.quanoria.uv.chain;

import com.quanoria.uv.rtmp.core.Chunk;
import com.quanoria.uv.stream.MediaData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaDataChunk extends Chunk
{
    public final MediaData
    data;

    public
    MediaDataChunk ( final Chunk.Context $, final MediaData data )
    {
        super  ( $ );

        this.data = data;
        // The payload's size at construction time is recorded in the shared context, while size()
        // below asks the payload again on each call.
        this.context.size = data.size();
    }

    @Override
    public final int
    size ( )
    {
        return this.data.size();
    }

    @Override
    public final int
    write ( final OutputStream o, final int offset, final int count )
        throws IOException
    {
        return this.data.write ( o, offset, count );
    }

    @Override
    public final InputStream
    openInputStream ( )
    {
        return this.data.read();
    }
}
