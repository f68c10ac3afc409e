/*
 * Writes regular packets straight to the transport and meters priority packets through a
 * ChannelSet. The time the direct write took, read from the transport clock, is subtracted from a
 * budget computed from buffer size and rate factor. What remains is passed to the channel set as
 * its byte allowance. Priority bytes go into the shared buffer and are flushed after the regular
 * ones, and bytes over the allowance stay queued for the next write.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

final class TimeThrottledWriter extends NullWriter {

    final Connection connection;

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    private int budget = 0; // snd_limit
        
    private int bufferSize = 128 * 1024; // snd_buf_size;
        
    /**
     * Per-mille share of bufferSize that forms the budget before elapsed time is subtracted.
     */
    private int rateFactor = 50;  // snd_rate_factor;
        
    private final byte[] buffer;
    private final ChannelSet channels;        
        
    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------
        
    public TimeThrottledWriter(final Connection connection, final byte[] outputBuffer, final int sndBufSize, final int sndRateFactor) {
        this.connection = connection;
        this.buffer = outputBuffer;
        this.channels = new ChannelSet(connection);

        this.rateFactor = sndRateFactor;
        // Must follow the rateFactor assignment, since setBufferSize reads it.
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
        // Taken before the direct write so the measured span covers only that write.
        final long startTime = this.connection.transport.getClock().getTime();

        this.connection.writePackets(output, packets, chunkSize, this.buffer);
            
        // calculate the packets processing time
        final int processingTime = (int) (this.connection.transport.getClock().getTime() - startTime);
            
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(this.buffer);
            
        // Clock units are subtracted from a byte figure: a budget of 6553 with 20 elapsed leaves
        // 6533 for the channel set. If the direct write took long enough to leave one chunk or
        // less, the priority packets are only queued.
        this.channels.write(byteOutput, priorityPackets, this.budget - processingTime, chunkSize);
        this.connection.flush(output, byteOutput);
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
        // Same formula as ByteThrottledWriter: 131072 at factor 50 gives 6553 after integer
        // division.
        this.budget     = this.bufferSize * this.rateFactor / 1000;
    }
}
