/*
 * Spreads queued packets over channels keyed by header.channelId and sends them round by round
 * under a byte allowance. write enqueues the given packets. It then keeps giving each channel that
 * has data an equal share of chunks until nothing is pending or one chunk of allowance or less
 * remains. pendingBytes is the sum of encoded sizes still queued across all channels; write and
 * getChannelPendingBytes keep it in step with what the channels send or drop.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

class ChannelSet {

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    final Connection connection;

    /**
     * Grows by one element per new channel id and never shrinks; lookups scan it in order.
     */
    private Channel[] channels;
    private volatile int pendingBytes;

    // -------------------------------------------------------------------------
    //
    // Public constructors
    //
    // -------------------------------------------------------------------------
        
    public ChannelSet(final Connection connection) {
        this.connection   = connection;
        this.channels     = new Channel[0];
        this.pendingBytes = 0;
    }
        
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------
        
    private int countActiveChannels() {
        // Counts channels with at least one queued packet, including a packet that is only partly
        // sent.
        int activeChannels = 0;
            
        for (int i = 0; i < this.channels.length; i++) {
            final Channel chunk = this.channels[i];
                
            if (chunk.hasPackets()) {
                activeChannels++;
            }
        }
            
        return activeChannels;
    }

    private Channel getOrCreateChannel(final int chunkNumber) {
        for (int i = 0; i < this.channels.length; i++) {
            if (chunkNumber == this.channels[i].channelId) {
                return this.channels[i];
            }
        }
            
        // The array is copied and replaced rather than grown in place. The new channel goes last,
        // so channels keep their first-seen order, which is also the order write serves them in.
        final Channel[] channels = new Channel[this.channels.length + 1];
            
        System.arraycopy(this.channels, 0, channels, 0, this.channels.length);            
        channels[this.channels.length] = new Channel(this, chunkNumber);
                
        this.channels = channels;
            
        return this.channels[this.channels.length - 1];
    }

    /**
     * Unlike getOrCreateChannel this never adds a channel, so queries about unknown ids return 0
     * with no side effects.
     */
    private Channel findChannel(final int chunkNumber) {
        for (Channel chunk : this.channels) {
            if (chunk.channelId == chunkNumber) {
                return chunk;
            }
        }
            
        return null;
    }
        
    public int getPendingBytes() {
        return this.pendingBytes;
    }

    /**
     * Despite the query-style name, this drops the channel's queued packets and returns the
     * payload bytes it dropped.
     */
    public int getChannelPendingBytes(final int channelId) {
        final Channel channel = this.findChannel(channelId);
            
        if (channel == null) {
            return 0;
        }
            
        // The dropped packets' encoded bytes are no longer pending.
        final int encodedBytes = channel.getEncodedBytes();
        final int purgedBytes = channel.purgeSentPackets();
        this.pendingBytes -= encodedBytes - channel.getEncodedBytes();
        return purgedBytes;
    }

    public void write(final OutputStream stream, final Iterable<Packet> packets, final int chunkSizeBytes, final int chunkSize) throws IOException, InterruptedException {
        // Local sum, added to the field once after all packets are enqueued.
        int pendingBytes = 0;
            
        if (packets != null) {
            for (Packet packet : packets) {
                final int chunkNumber = packet.header.channelId;
                final Channel channel = this.getOrCreateChannel(chunkNumber);
                    
                channel.enqueue(packet);
                    
                // size() also fixes the encoded length of lazily encoded packets, so this equals
                // what the channel added to its encodedBytes.
                pendingBytes += packet.size();
            }
                
            this.pendingBytes += pendingBytes;
        }
            
        // chunkSizeBytes is the byte allowance for this call. A round runs only while more than
        // one chunk of it remains, so a pass may end with bytes still queued.
        for (int chunkSizeRatioBytes = chunkSizeBytes; ((this.pendingBytes > 0) && (chunkSizeRatioBytes > chunkSize)); ) {
            // Each active channel gets an equal number of chunks plus one: 6553 bytes, chunk size
            // 128 and 2 active channels give 6553 / 128 / 2 + 1 = 26.
            final int chuckSizeRatio       = (chunkSizeRatioBytes / chunkSize / this.countActiveChannels()) + 1;
            int writtenBytes = 0;
                
            for (Channel channel : this.channels) {
                writtenBytes += channel.writeChunk(stream, chuckSizeRatio, chunkSize);
            }
                
            this.pendingBytes -= writtenBytes;
            // Rounds repeat with the reduced allowance, and the active count is taken again each
            // round, so channels that emptied leave their share to the rest.
            chunkSizeRatioBytes -= writtenBytes;
        }
    }

    public int getChannelPayloadBytes(final int channelId) {
        final Channel channel = this.findChannel(channelId);
            
        if (channel == null) {
            return 0;
        }
                
        return channel.getPayloadBytes();
    }

    public int getChannelEncodedBytes(final int channelId) {
        final Channel channel = this.findChannel(channelId);
            
        if (channel == null) {
            return 0;
        }
            
        return channel.getEncodedBytes();
    }
}
