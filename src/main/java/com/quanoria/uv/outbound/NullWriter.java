/*
 * An outbound writer that sends nothing, reports zero for every count and ignores buffer size
 * changes. The other writers extend it, so any method they do not override keeps this do-nothing
 * behaviour. That is why DirectWriter and UnthrottledWriter report no pending bytes.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

class NullWriter implements OutboundWriter {

    public NullWriter() {
    }

    @Override
    public int getPendingBytes() {
        return 0;
    }

    @Override
    public int getChannelPendingBytes(int channelId) {
        return 0;
    }
        
    @Override
    public void write(final OutputStream output, final Iterable<Packet> packets, final Iterable<Packet> priorityPackets, final int chunkSize) throws IOException, InterruptedException {
    }

    @Override
    public int getChannelPayloadBytes(int channelId) {
        return 0;
    }

    @Override
    public int getChannelEncodedBytes(int channelId) {
        return 0;
    }

    @Override
    public void setBufferSize(final int bytes) {
    }
}
