package com.quanoria.uv.rtmpt;

import com.quanoria.crypto.StreamCipher;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents stream of data to send to the server.
 */
final class SendStream extends OutputStream {

    /**
     * Each write becomes one send request on the layer.
     */
    final TransportLayerRtmpt layer;
    private StreamCipher encryptor;

    public SendStream(final TransportLayerRtmpt layer) {
        super();
        this.encryptor = null;
        this.layer = layer;
    }

    public void setEncryptor(final StreamCipher encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * Does nothing; data is sent on each write.
     */
    @Override
    public void flush() {
        // Not implemented
    }

    /**
     * Not supported.
     * 
     * @param b -- byte
     * @throws IllegalArgumentException always
     */
    @Override
    public void write(int b) {
        // Single bytes are rejected, because each write turns into a whole HTTP request.
        throw new IllegalArgumentException("TransportLayerRtmptSocket#write(int) method is not supported!");
    }

    /**
     * Encrypts the data in place if an encryptor is set and sends it.
     * 
     * @param b -- byte array
     * @param off -- data offset
     * @param len -- data length
     * @throws IOException
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (encryptor != null) {
            // Encrypts in place, so the caller's buffer holds ciphertext afterwards.
            encryptor.process(b, off, b, off, len);
        }
        // Each call uses the next request counter value.
        layer.sendData(b, off, len);
    }
}
