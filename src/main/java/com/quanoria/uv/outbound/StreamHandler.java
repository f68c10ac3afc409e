/*
 * Ties a connection's transport to its inbound reader and outbound writer. Callers use queuePacket
 * to place packets into one of two lists. The transport calls onInput, which drains all readable
 * input through the reader and then hands both lists, each taken under the lock, to the writer.
 * configure replaces the defaults with a PacketReader and one of four writers, and reset puts the
 * defaults back. The lock guards the two list references and the bucket pool; once a list is
 * taken, later packets start a new bucket.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.Handler;
import com.quanoria.uv.protocol.TransportListener;
import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class StreamHandler extends Handler implements TransportListener {
    
    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    final Connection connection;

    /**
     * Both start as the connection's defaults until configure runs.
     */
    private InboundHandler reader;
    private OutboundWriter writer;

    /**
     * Guards nextBucket, buckets and both list references.
     */
    private final Object lock;
        
    // Current position of buckets[].
    private int nextBucket;
        
    // A pool of PacketBucket objects used for queueing packets are ready for packetization.
    private PacketBucket[] buckets;
        
    // Packets passed to the writer as the regular packet list.
    private volatile List<Packet> pendingPackets;
        
    // Packets of types 9 and 22, passed to the writer as the second packet list.
    private volatile List<Packet> priorityPackets;

    private final byte[] readBuffer;
    private final byte[] writeBuffer;
        
    // -------------------------------------------------------------------------
    //
    // Public constructors
    //
    // -------------------------------------------------------------------------
        
    public StreamHandler(final Connection connection, final byte[] readBuffer, final byte[] packetizeBuffer) {
        this.connection = connection;

        this.reader = Connection.DEFAULT_INBOUND;
        this.writer = Connection.DEFAULT_OUTBOUND;
        this.lock = new Object();
        this.nextBucket = 0;
        this.buckets = null;
        this.pendingPackets = null;
        this.priorityPackets = null;
            
        this.readBuffer = readBuffer;
        this.writeBuffer = packetizeBuffer;
        // Four lists reused in turn; the regular and priority lists draw from the same pool.
        this.buckets = new PacketBucket[4];
            
        for (int i = 0; i < buckets.length; i++) {
            this.buckets[i] = new PacketBucket();
        }
    }

    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------
        
    private void writePackets(final Iterable<Packet> packets, final Iterable<Packet> priorityPackets) {
        try {
            // Either list may be null when nothing was queued. Failures are reported to the
            // listener and not thrown, so the transport callback carries on.
            this.writer.write(this.connection.transport.getOutputStream(), packets, priorityPackets, this.connection.protocol.getChunkSize());
        } catch (final Exception e) {
            this.connection.listener.error("Failed to write bytes to the transport output stream", e);
        }
    }

    private final void drainInput(final InputStream input, int availableBytes) {
        // Keeps reading while the stream reports bytes, so input that arrives during parsing is
        // handled in the same callback. An IOException from available() ends the loop.
        while (availableBytes > 0) {
            this.reader.consumeInput(input, availableBytes);
            try {
                availableBytes = input.available();
            } catch (IOException e) {
                availableBytes = 0;
            }
        }
    }

    private Iterable<Packet> takePendingPackets() {
        Iterable<Packet> packets = null;
            
        // Swaps the list out under the lock, so the next queuePacket starts a fresh bucket instead
        // of adding to the list the writer is about to iterate.
        synchronized (this.lock) {
            if (this.pendingPackets != null) {
                packets               = this.pendingPackets;
                this.pendingPackets   = null;
            }
        }
            
        return packets;
    }

    private Iterable<Packet> takePriorityPackets() {
        Iterable<Packet> packets = null;
            
        synchronized (this.lock) {
            if (this.priorityPackets != null) {
                packets               = this.priorityPackets;
                this.priorityPackets  = null;
            }
        }
            
        return packets;
    }
        
    public final int getPendingBytes() {
        return this.writer.getPendingBytes();
    }

    public final int getChannelPendingBytes(final int channelId) {
        // Purges the channel's queue when the writer is channel based; the other writers return 0.
        return this.writer.getChannelPendingBytes(channelId);
    }

    public final void queuePacket(final Packet packet) {
        synchronized (this.lock) {
            switch (packet.header.type) {
                case 9:
                case 22:
                    if (this.priorityPackets == null) {
                        // Takes the next bucket in rotation: after buckets 0 to 3, the fifth list
                        // reuses bucket 0, which is cleared first.
                        this.priorityPackets = this.buckets[this.nextBucket++ % this.buckets.length];
                        this.priorityPackets.clear();
                    }
                    this.priorityPackets.add(packet);
                    break;
                default:
                    if (this.pendingPackets == null) {
                        this.pendingPackets = this.buckets[this.nextBucket++ % this.buckets.length];
                        this.pendingPackets.clear();
                    }
                    this.pendingPackets.add(packet);
                    break;
            }
        }
    }

    // Implementation of the TransportListener interface
    //
    @Override
    public final void onInput(final InputStream stream, final int availableBytes) {
        // Zero available bytes is treated as an idle callback, and only the inactivity check runs
        // before the write step.
        if (availableBytes == 0) {
            if (this.connection.isInactive()) {
                this.connection.listener.warn("Inactivity timeout is expired");
            }
        } else {
            this.connection.listener.beforeRead();
            this.drainInput(stream, availableBytes);
            this.connection.listener.afterRead();
        }
        this.connection.listener.beforeWrite();

        // Writing happens on every callback, idle or not, so queued packets leave even when
        // nothing was read.
        this.writePackets(this.takePendingPackets(), this.takePriorityPackets());
        this.connection.listener.afterWrite();
    }

    public final void configure(Object throttle, Object chunkSizeBytes, Object chunkSize) {
        // Each configure makes a fresh reader, so any partly parsed input is dropped.
        this.reader = new PacketReader(this.connection, this.readBuffer);
            
        // A null or non-positive byte value selects the writers without a channel set. The cast
        // throws ClassCastException if a non-Integer is passed.
        int chunkSizeBytesValue = (chunkSizeBytes == null) ? -1 : (Integer) chunkSizeBytes;
        // This value becomes the throttled writers' rate factor, and is 50 when null.
        int chunkSizeValue = (chunkSize == null) ? 50 : (Integer) chunkSize;
        
        // Boolean.TRUE.equals treats null and any non-Boolean as false. True with bytes > 0 gives
        // ByteThrottledWriter and true alone gives UnthrottledWriter. False with bytes > 0 gives
        // TimeThrottledWriter, otherwise DirectWriter.
        if (Boolean.TRUE.equals(throttle)) {
            if (chunkSizeBytesValue > 0) {
                writer = new ByteThrottledWriter(connection, this.writeBuffer, chunkSizeBytesValue, chunkSizeValue);
            } else {
                writer = new UnthrottledWriter(connection, this.writeBuffer);
            }
        } else {
            if (chunkSizeBytesValue > 0) {
                writer = new TimeThrottledWriter(connection, this.writeBuffer, chunkSizeBytesValue, chunkSizeValue);
            } else {
                writer = new DirectWriter(connection, this.writeBuffer);
            }
        }
    }
        
    @Override
    public final void onClose(final String message) {
        this.connection.listener.onDisconnect((message != null) ? message : "Disconnected from the transport layer");
    }
        
    public final void setDecodeContext(final byte[] context) {
        this.reader.setDecodeContext(context);
    }
        
    public final int getChannelPayloadBytes(final int channelId) {
        return this.writer.getChannelPayloadBytes(channelId);
    }

    public final void reset() {
        // Waits at most 500 ms, polling every 50 ms, for onInput to take the regular list before
        // falling back to the defaults. A regular list still queued after that is dropped.
        long endTime = System.currentTimeMillis() + 500;
        while (pendingPackets != null && System.currentTimeMillis() < endTime) {
            try { Thread.sleep(50); } catch (Exception e) {}
        }
        reader = Connection.DEFAULT_INBOUND;
        writer = Connection.DEFAULT_OUTBOUND;
        pendingPackets = null;
    }
        
    public final int getChannelEncodedBytes(final int channelId) {
        return this.writer.getChannelEncodedBytes(channelId);
    }

    public final void setBufferSize(final int bytes) {
        // Only the channel-set writers use this; the others ignore it.
        this.writer.setBufferSize(bytes);
    }
}
