/*
 * Forwards video frames from a media stream controller to this camera's own listeners. The
 * camera's single VideoListener is moved between controllers by setController, and its onVideoData
 * ends in fireOnVideoData.
 */
package com.quanoria.uv.client.camera;

import com.quanoria.uv.client.ICamera;
import com.quanoria.uv.stream.IMediaStreamController;

public final class MediaStreamCamera extends AbstractCamera implements ICamera {

    private VideoListener                   listener   = new VideoListener(this);

    private IMediaStreamController controller = null;

    public MediaStreamCamera() {
    }

    public MediaStreamCamera(IMediaStreamController controller) {
        this.setController(controller);
    }

    /**
     * The listener is detached from the old controller before the new one is stored, so it never
     * receives frames from two controllers. Passing null only detaches it.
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
