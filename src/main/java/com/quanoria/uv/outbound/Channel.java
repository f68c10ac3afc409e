/*
 * Holds the outgoing queue of one channel id and sends it in chunks, resuming a packet that an
 * earlier call only partly sent. Its owning ChannelSet enqueues packets, asks writeChunk for a
 * share of chunks each round, and may purge the queue. payloadBytes counts the payloads of packets
 * not yet started, encodedBytes counts encoded bytes still to go, and sentBytes is the offset
 * reached inside the head packet. The queue-changing methods are synchronized, while the count
 * getters read volatile fields without the lock.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

class Channel {
    
    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------
        
    final ChannelSet owner;

    /**
     * Offset already written inside the first queued packet; zero means the head packet has not
     * started.
     */
    private int sentBytes;
    private LinkedList<Packet> packets;
    private int timestamp;              // the timestamp of the last packet in the queue for this channel
    private volatile int payloadBytes;
    private volatile int encodedBytes;
    public final int channelId;

    // -------------------------------------------------------------------------
    //
    // Public constructors
    //
    // -------------------------------------------------------------------------
        
    public Channel(final ChannelSet owner, final int chunkNumber) {
        this.owner = owner;

        this.sentBytes = 0;
        this.packets = null;
        this.timestamp = 0;
        this.payloadBytes = 0;
        this.encodedBytes = 0;
        this.channelId = chunkNumber;
            
        this.sentBytes = 0;
        this.packets = new LinkedList<Packet>();
    }

    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------
        
    public synchronized int purgeSentPackets() {
        // Returns zero when no queued payload remains. writeChunk is synchronized too, so it never
        // touches the queue while a purge runs.
        if (this.payloadBytes == 0) {
            return 0;
        }
            
        int bytes    = 0;
            
        // Sums the payloads of every queued packet, the head included; the head's share is taken
        // back below when it is kept.
        for (Packet packet : this.packets) {
            int packetSize = packet.header.payloadLength;
            bytes += packetSize;                    
        }
            
        // With no packet started, the whole queue goes. With the head partly sent, it is kept so
        // writeChunk can resume it from sentBytes. Example: payloads 100, 200 and 300, with the
        // head 40 bytes into an encoded length of 110, return 500 and leave encodedBytes at 70.
        if (this.sentBytes == 0) {
            this.packets.clear();
            this.payloadBytes = 0;
            this.encodedBytes = 0;
        } else {
            final Packet partiallySentPacket = this.packets.getFirst();
            final LinkedList<Packet> packets = new LinkedList<Packet>();
                
            packets.add(partiallySentPacket);
                
            this.packets      = packets;
            // The kept packet's payload was counted out when it began to go out.
            this.payloadBytes = 0;
            this.encodedBytes = partiallySentPacket.header.encodedLength - this.sentBytes;
                
            bytes -= partiallySentPacket.header.payloadLength;
        }
            
        return bytes;
    }
        
    /**
     * chunkSizeRatio is the number of chunks this channel may use in this call; the result is the
     * number of bytes written.
     */
    public synchronized int writeChunk(final OutputStream stream, int chunkSizeRatio, final int chunkSize) throws IOException, InterruptedException {
        int writtenBytes = 0;
                
        while (this.hasPackets()) {
            final Packet packet = this.packets.getFirst();

            this.owner.connection.protocol.prepareHeader(packet.header);
                
            // A packet's payload leaves payloadBytes the moment its first chunk goes out, not when
            // it finishes.
            if (this.sentBytes == 0) {
                this.payloadBytes -= packet.header.payloadLength;
            }
                
            // A positive return is taken as the new offset inside the packet where writing stopped
            // because the chunk allowance ran out. Zero or less means the packet was written to
            // its end.
            final int olderChunkNumber = Codec.writeChunks(stream, packet, this.sentBytes, chunkSizeRatio, chunkSize);
                
            if (olderChunkNumber > 0) {
                writtenBytes += olderChunkNumber - this.sentBytes;                        
                this.encodedBytes -= olderChunkNumber - this.sentBytes;                        
                this.sentBytes = olderChunkNumber;
                break;
            } else {
                writtenBytes += packet.header.encodedLength - this.sentBytes;                        
                // The allowance drops by whole chunks only: 300 remaining bytes at chunk size 128
                // use up 2.
                chunkSizeRatio -= ((packet.header.encodedLength - this.sentBytes) / chunkSize);
                this.encodedBytes -= packet.header.encodedLength - this.sentBytes;
                this.sentBytes = 0;
                this.packets.removeFirst();
            }                
        }
            
        return writtenBytes;
    }

    public synchronized void enqueue(final Packet packet) {
        this.timestamp = packet.header.timestamp;
        this.payloadBytes += packet.header.payloadLength;
        // Calling size() here makes lazily encoded packets fill in header.encodedLength before
        // writeChunk reads it.
        this.encodedBytes += packet.size();
        this.packets.add(packet);
    }
        
    public int getTimestamp() {
        return this.timestamp;
    }

    public int getEncodedBytes() {
        return this.encodedBytes;
    }

    public int getPayloadBytes() {
        return this.payloadBytes;
    }

    public boolean hasPackets() {
        return this.packets.size() > 0;
    }
}
