/*
 * A packet whose bytes are produced on demand from a NotifyMessage, with the encoder chosen by the
 * header's message type. size() encodes once, caches the result and stores its length in
 * header.encodedLength; write then copies slices of the cached bytes. So size() must run before
 * write, as Channel.enqueue and ChannelSet.write do by calling it when the packet is queued.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArray;
import com.quanoria.uv.ObjectEncoding;
import com.quanoria.uv.protocol.message.NotifyMessage;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.IOException;
import java.io.OutputStream;

final class InvokePacket extends Packet {

    final Connection connection;

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    private ByteArray cachedBytes;
    /**
     * Copied from header.type at construction, so later changes to the header do not change the
     * encoder chosen.
     */
    private final int messageType;
    private final NotifyMessage message;
    private final ObjectEncoding encoding;

    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------

    public InvokePacket(final Connection connection, final PacketHeader header, final NotifyMessage notifyMessage, final ObjectEncoding coding) {
        super(header);
        
        this.connection = connection;
        this.cachedBytes = null;
        this.messageType = header.type;
        this.message = notifyMessage;
        this.encoding = coding;
    }
    
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------

    private ByteArray encodeInvocation() {
        // Starts from the connection's shared encode buffer. A larger buffer made below stays
        // local, so the next packet starts from the shared one again.
        ByteArray buffer = this.connection.encodeBuffer;
        ByteArray bytes = null;
        
        // Loops until an encoder returns a result or a failure substitutes an empty one. Each
        // IndexOutOfBoundsException quadruples the capacity, so for example 4096 bytes become
        // 16384, then 65536.
        while (bytes == null) {
            try {
                // Types 15 and 18 use encoders that do not take this packet's ObjectEncoding;
                // every other type is encoded as a method invocation.
                switch (messageType) {
                    case 15:
                        bytes = Codec.encodeExtendedData(buffer, this.message, this.connection.encodingContext, this.connection.encodingOptions);
                        break;
                    case 18:
                        bytes = Codec.encodeData(buffer, this.message, this.connection.encodingContext, this.connection.encodingOptions);
                        break;
                    default:
                        bytes = Codec.encodeInvocation(buffer, this.message, this.encoding, this.connection.encodingContext, this.connection.encodingOptions);
                        break;
                }                        
            } catch (final IndexOutOfBoundsException e) {
                // the buffer is too small: retry with a larger one
                buffer = new ByteArray(buffer.length * 4);
            } catch (final Exception e) {
                // Other failures are logged and replaced by an empty payload, so size() reports 0
                // instead of throwing.
                this.connection.listener.log(0, "Method invocation (" + this.message.methodName + ") encoding failure", e);
                bytes = new ByteArray(0);
            }
        }
        
        return bytes;
    }

    @Override
    public final int size() {
        if (this.cachedBytes == null) {
            this.cachedBytes = this.encodeInvocation();
            // Channel.writeChunk reads header.encodedLength to track progress, so it is set here
            // together with the cache.
            this.header.encodedLength = this.cachedBytes.length;
        }
            
        return this.cachedBytes.length;
    }

    @Override
    public final int write(final OutputStream output, final int offset, final int length) throws IOException {
        // Takes the smaller of the requested length and what remains of the backing array past
        // offset. The array index is shifted by cachedBytes.offset because the result may start
        // inside a larger array.
        final int size = Math.min(this.cachedBytes.array.length - offset, length);

        output.write(this.cachedBytes.array, this.cachedBytes.offset + offset, size);
        
        return size;
    }
}
