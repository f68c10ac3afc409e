package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArray;
import com.quanoria.uv.ObjectEncoding;
import com.quanoria.uv.protocol.message.SharedObject;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes its bytes on the first size() call and caches them. write relies on that cache, so
 * size() must come first.
 */
final class SharedObjectPacket extends Packet {
    
    final Connection connection;

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    private ByteArray cachedBytes;
    private final SharedObject sharedObject;
    private final ObjectEncoding encoding;

    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------

    public SharedObjectPacket(final Connection connection, final PacketHeader header, final SharedObject nso, final ObjectEncoding encoding) {
        super(header);
        
        this.connection = connection;
        this.cachedBytes = null;
        this.sharedObject = nso;
        this.encoding = encoding;
    }
    
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------
    
    private ByteArray encodeSharedObject() {
        ByteArray buffer = this.connection.encodeBuffer;
        ByteArray bytes = null;
        
        // An IndexOutOfBoundsException retries with a buffer four times larger. Any other failure
        // is logged and yields an empty payload instead of an exception.
        while (bytes == null) {
            try {
                bytes = Codec.encodeSharedObject(buffer, this.sharedObject, this.encoding, this.connection.encodingContext, this.connection.encodingOptions);
            } catch (final IndexOutOfBoundsException e) {
                // the buffer is too small: retry with a larger one
                buffer = new ByteArray(buffer.length * 4);
            } catch (final Exception e) {
                this.connection.listener.log(0, "SharedObject (" + this.sharedObject.name + ") message encoding failure", e);
                bytes = new ByteArray(0);
            }
        }
            
        return bytes;
    }

    @Override
    public final int size() {
        if (this.cachedBytes == null) {
            this.cachedBytes = this.encodeSharedObject();
            // encodedLength is filled only here, so readers of header.encodedLength must call
            // size() first.
            this.header.encodedLength = this.cachedBytes.length;
        }

        return this.cachedBytes.length;
    }

    @Override
    public final int write(final OutputStream output, final int offset, final int length) throws IOException {
        // offset is relative to the cached bytes. The return value is the count actually written.
        final int size = Math.min(this.cachedBytes.array.length - offset, length);

        output.write(this.cachedBytes.array, this.cachedBytes.offset + offset, size);

        return (size);
    }
}
