/*
 * Encodes every packet into the shared output buffer and flushes once per write, with no budget or
 * queueing. The regular list is encoded first, and the stream that call returns is passed in for
 * the priority list. Both lists therefore reach the transport in a single flush, regular bytes
 * first.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

final class UnthrottledWriter extends NullWriter {
    
    final Connection connection;
    
    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------
    
    private final byte[] buffer;

    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------
    
    public UnthrottledWriter(final Connection connection, final byte[] touchBuffer) {
        this.connection = connection;
        this.buffer = touchBuffer;
    }
    
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------        
    
    @Override
    public final void write(final OutputStream output, final Iterable<Packet> packets, final Iterable<Packet> priorityPackets, final int chunkSize) throws IOException {
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(this.buffer);
        
        final ByteArrayOutputStream finalOutput = this.connection.encodePackets(byteOutput, packets, chunkSize);
        // Chained on the stream the first call returned, which is the one that gets flushed.
        final ByteArrayOutputStream nullOutput2 = this.connection.encodePackets(finalOutput, priorityPackets, chunkSize);
        this.connection.flush(output, nullOutput2);
    }
}
