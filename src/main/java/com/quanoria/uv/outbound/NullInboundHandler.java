/*
 * Discards every call: input is not read and a decode context is not kept.
 */
package com.quanoria.uv.outbound;

import java.io.InputStream;

class NullInboundHandler implements InboundHandler {

    public NullInboundHandler() {
    }

    @Override
    public void consumeInput(final InputStream input, final int inputBytes) {
    }

    @Override
    public void setDecodeContext(final byte[] bytes) {
    }
}
