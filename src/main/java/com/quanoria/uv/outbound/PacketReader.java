/*
 * Turns transport input into packets: it buffers raw bytes, cuts them into header and payload
 * chunks, has the protocol reassemble chunks into messages, and decodes each message to the
 * listener. Unparsed bytes sit in activeBuffer from readOffset, validBytes long, and a header read
 * ahead of its payload is kept in pendingHeader across calls. When a payload will not fit, a
 * larger spare buffer is prepared and the data move into it at the next compaction, after which
 * the spare reverts to the initial buffer. Decode failures are reported with the raw message bytes
 * and do not stop the loop.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.InputStream;

final class PacketReader implements InboundHandler {

    final Connection connection;

    // -------------------------------------------------------------------------
    //
    // Variables
    //
    // -------------------------------------------------------------------------

    private byte[] activeBuffer;
    /**
     * Target of the next compaction; it is the initial buffer unless a packet needed more room.
     */
    private byte[] spareBuffer;
        
    /**
     * Index of the first unparsed byte in activeBuffer.
     */
    private int readOffset;
    /**
     * Count of unparsed bytes starting at readOffset.
     */
    private int validBytes;

    /**
     * A header already consumed from the buffer whose payload has not fully arrived.
     */
    private PacketHeader pendingHeader;
    private DecodeContext decodeContext;

    private final byte[] initialBuffer;
        
    // -------------------------------------------------------------------------
    //
    // Constructors
    //
    // -------------------------------------------------------------------------
        
    public PacketReader(final Connection connection, final byte[] buffer) {
        this.connection = connection;            
        this.activeBuffer = null;
        this.spareBuffer  = null;
        this.readOffset   = 0;
        this.validBytes   = 0;
        this.pendingHeader = null;
        this.decodeContext = null;
            
        initialBuffer = buffer;
            
        this.activeBuffer = initialBuffer;
        this.spareBuffer  = initialBuffer;
    }
        
    // -------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------

    // Implementation of the InboundHandler interface
    //        
    @Override
    public final void consumeInput(final InputStream input, int availableBytes) {
        for (; availableBytes > 0; ) {
            try {
                // Compacts when the new bytes would reach the end: the unread bytes move to the
                // start of spareBuffer, which then becomes active. When both buffers are the same
                // array, System.arraycopy handles the overlap as if through a temporary copy.
                if (this.readOffset + this.validBytes + availableBytes >= this.activeBuffer.length) {
                    System.arraycopy(this.activeBuffer, this.readOffset, this.spareBuffer, 0, this.validBytes);
                    this.readOffset   = 0;
                    this.activeBuffer = this.spareBuffer;
                    this.spareBuffer  = initialBuffer;                        
                }
                    
                final int writeIndex = this.readOffset + this.validBytes;
                // Reads no more than fits after the unread bytes, and no more than the caller said
                // is available.
                final int inputBytes = input.read(this.activeBuffer, writeIndex, Math.min(this.activeBuffer.length - (this.readOffset + this.validBytes), availableBytes));
                    
                this.validBytes += inputBytes;
                availableBytes -= inputBytes;                    
            } catch (Exception e) {
                // Read errors are reported, and whatever is already buffered is still parsed; no
                // more is read in this pass.
                this.connection.listener.error("Failed to read bytes from the transport input stream", e);
                availableBytes = 0;
            }
                
            // Parse the chunk stream
            for (; this.validBytes > 0; ) {
                if (this.pendingHeader == null) {
                    // Returns null while the header bytes are incomplete; the header is then read
                    // again from the same offset on the next call.
                    this.pendingHeader = Codec.readHeader(this.activeBuffer, this.readOffset, this.validBytes, this.connection.protocol);
                        
                    if (this.pendingHeader == null) {
                        // there is not enough data present to enter the loop below, wait for more...
                        break;
                    } else {
                        int headerSize = Codec.getHeaderSize(this.pendingHeader);
                            
                        // The header bytes are consumed at once, so from here on pendingHeader is
                        // the only record of them.
                        this.readOffset += headerSize;
                        this.validBytes -= headerSize;
                    }
                }

                // The protocol decides how many payload bytes this chunk carries, which can be
                // less than the whole message.
                final int payloadLength = this.connection.protocol.getChunkLength(this.pendingHeader);
                    
                // Payload incomplete: parsing stops and waits for more input, keeping the header.
                if (this.validBytes < payloadLength) {                        
                    if (this.pendingHeader.encodedLength > this.connection.maxPacketSize) {
                        this.connection.listener.log(3, "Packet size exceeds 'maxPacketSize'. Please review.", null);
                        break;
                    }
                        
                    // Sizes the next buffer at one and a half times the message: encodedLength
                    // 200000 against a 65536-byte buffer makes the spare 300000 + 65536 = 365536
                    // bytes.
                    final int newBufferSize = this.pendingHeader.encodedLength * 3 / 2;
                        
                    // Grows only when both buffers are too small, so a spare enlarged earlier is
                    // reused rather than replaced.
                    if ((newBufferSize > this.activeBuffer.length) && (newBufferSize > this.spareBuffer.length)) {
                        this.spareBuffer = new byte[newBufferSize + this.activeBuffer.length];
                            
                        this.connection.listener.info("'rcvBufSize' is temporarily increased (from,to)", this.activeBuffer.length, this.spareBuffer.length);
                    }
                    break;
                }
                    
                // The packet is built over the active buffer at the current offset, before the
                // offset moves past its payload.
                final Packet packet = new ByteArrayPacket(this.pendingHeader, this.activeBuffer, this.readOffset, payloadLength);
                    
                // reset binary header field for the next chunk
                this.pendingHeader = null;
                
                this.readOffset += payloadLength;
                this.validBytes -= payloadLength;
                
                if (this.connection.listener != null) {
                    this.connection.listener.onChunkHeader(packet.header);
                }
                    
                // assemble returns null until every chunk of a message is in.
                final Packet message = this.connection.protocol.assemble(packet);
                    
                if (message != null) {
                    try {
                        if (Codec.decode(message, this.connection.listener, this.connection.encodingContext, this.connection.encodingOptions, this.decodeContext) == null) {
                            throw new Exception("Unknown event");
                        }
                    } catch (final Exception e) {
                        final PacketHeader header = message.header;
                        // The dump is the type byte followed by the message bytes, so it is one
                        // byte longer than size().
                        final byte[] contents = new byte[message.size() + 1];
                            
                        contents[0] = (byte) header.type;
                            
                        try {
                            message.write(new ByteArrayOutputStream(contents, 1), 0, contents.length - 1);
                        } catch (Exception ex) {
                            // ignore
                        }
                        this.connection.listener.onDecodeError(header.payloadLength, header.type, header.timestamp, contents, e);
                    }
                }
            }
        }
    }
        
    @Override
    public final void setDecodeContext(final byte[] data) {
        // null clears the context, and decode then receives null.
        this.decodeContext = (data == null) ? null : new DecodeContext(data);
    }
}
