/*
 * Routes audio from a media stream controller into this microphone's listeners through one
 * AudioListener, created together with the microphone.
 */
package com.quanoria.uv.client.microphone;

import com.quanoria.uv.client.IMicrophone;
import com.quanoria.uv.stream.IMediaStreamController;

public final class MediaStreamMicrophone extends AbstractMicrophone implements IMicrophone {

    private AudioListener                   listener   = new AudioListener(this);

    private IMediaStreamController controller = null;

    public MediaStreamMicrophone(IMediaStreamController controller) {
        this.setController(controller);
    }

    /**
     * The same listener instance is removed from the old controller and then added to the new one.
     * A null controller leaves the microphone detached, so no audio arrives.
     */
    public final void setController(IMediaStreamController controller) {
        if (this.controller != null) {
            this.controller.removeListener(this.listener);
        }

        this.controller = controller;

        if (this.controller != null) {
            this.controller.addListener(this.listener);
        }
    }
}
