package com.quanoria.uv.outbound;

import java.io.InputStream;

/**
 * Reads and decodes bytes from the transport input stream.
 */
interface InboundHandler {

    /**
     * inputBytes is the count the stream reported available. Implementations read up to that.
     */
    void consumeInput(final InputStream input, final int inputBytes);        
    void setDecodeContext(final byte[] bytes);
}
