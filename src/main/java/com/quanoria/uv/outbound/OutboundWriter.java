/*
 * The contract shared by the outbound writers that StreamHandler switches between: sending the
 * regular and priority lists, plus byte counts per writer and per channel.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A strategy for writing packets to the outbound stream.
 */
interface OutboundWriter {
    public int getPendingBytes();        
    /**
     * Writers backed by ChannelSet purge the channel's queue when this is called.
     */
    public int getChannelPendingBytes(final int channelId);
    public void write(final OutputStream output, final Iterable<Packet> packets, final Iterable<Packet> priorityPackets, final int chunkSize) throws IOException, InterruptedException;
    public int getChannelPayloadBytes(final int channelId);
    public int getChannelEncodedBytes(final int channelId);
    public void setBufferSize(final int bytes);
}
