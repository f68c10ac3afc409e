/*
 * Writes both packet lists straight to the transport stream through the connection, with no
 * queueing or budget. Regular packets go first and priority packets second, and both use the one
 * shared output buffer. Since nothing is held back, the pending and per-channel counts stay at the
 * zero values inherited from NullWriter.
 */
package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;

final class DirectWriter extends NullWriter {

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
        
    public DirectWriter(final Connection connection, final byte[] outputBuffer) {
        this.connection = connection;
        this.buffer = outputBuffer;
    }
        
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------        
        
    @Override
    public final void write(final OutputStream output, final Iterable<Packet> packets, final Iterable<Packet> priorityPackets, final int chunkSize) throws IOException {
        this.connection.writePackets(output, packets, chunkSize, this.buffer);
        // Priority packets get no precedence here: they are written after the regular list.
        this.connection.writePackets(output, priorityPackets, chunkSize, this.buffer);
    }
}
