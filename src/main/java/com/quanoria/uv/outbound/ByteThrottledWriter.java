/*
 * Sends regular packets at once and meters priority packets through a ChannelSet under a byte
 * budget per write. Each write encodes the regular list into the shared output buffer, then hands
 * the priority list to the channel set with whatever budget the regular bytes left, then flushes
 * the buffer to the transport in one go. The budget comes from the buffer size and rate factor and
 * is recomputed whenever setBufferSize runs. Queued bytes that did not fit stay in the channel set
 * for the next write.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

final class ByteThrottledWriter extends NullWriter {
   
    final Connection connection;

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    private int budget = 0; // snd_limit
        
    private int bufferSize = 128 * 1024; // snd_buf_size;
        
    /**
     * Per-mille share of bufferSize that forms the per-write send budget.
     */
    private int rateFactor = 50;  // snd_rate_factor;
        
    private final byte[] buffer;
    private final ChannelSet channels;        
        
    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------
        
    public ByteThrottledWriter(final Connection connection, final byte[] outputBuffer, final int sndBufSize, final int sndRateFactor) {
        this.connection = connection;
        this.buffer = outputBuffer;
        this.channels = new ChannelSet(connection);

        this.rateFactor = sndRateFactor;
        // Must run after rateFactor is assigned, since the budget formula reads it.
        this.setBufferSize(sndBufSize);
    }
        
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------        
        
    @Override
    public final int getPendingBytes() {
        return this.channels.getPendingBytes();
    }

    @Override
    public final int getChannelPendingBytes(final int channelId) {
        return this.channels.getChannelPendingBytes(channelId);
    }
        
    @Override
    public final void write(final OutputStream output, final Iterable<Packet> packets, final Iterable<Packet> priorityPackets, final int chunkSize) throws IOException, InterruptedException {
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(this.buffer);

        final ByteArrayOutputStream finalOutput = this.connection.encodePackets(byteOutput, packets, chunkSize);
        
        // Regular bytes count against the same budget. If one chunk's worth or less remains,
        // ChannelSet.write only enqueues and sends nothing this time.
        this.channels.write(finalOutput, priorityPackets, this.budget - finalOutput.getWritten(), chunkSize);
        this.connection.flush(output, finalOutput);
    }

    @Override
    public final int getChannelPayloadBytes(final int channelId) {
        return this.channels.getChannelPayloadBytes(channelId);
    }

    @Override
    public final int getChannelEncodedBytes(final int channelId) {
        return this.channels.getChannelEncodedBytes(channelId);
    }

    @Override
    public final void setBufferSize(final int bytes) {
        this.bufferSize = bytes;
        // Integer math: 131072 bytes at factor 50 gives 131072 * 50 / 1000 = 6553. The product is
        // formed in int before dividing, so it must stay below 2^31.
        this.budget     = this.bufferSize * this.rateFactor / 1000;
    }
}
