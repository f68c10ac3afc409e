/*
 * Passes each video frame from the controller to the owning camera's fireOnVideoData, without the
 * time argument. Other callbacks keep their ListenerAdapter behaviour.
 */
package com.quanoria.uv.client.camera;

import com.quanoria.uv.stream.IMediaStreamController;
import com.quanoria.uv.stream.MediaData;

final class VideoListener extends IMediaStreamController.ListenerAdapter implements IMediaStreamController.IListener {

    final MediaStreamCamera camera;

    public VideoListener(MediaStreamCamera camera) {
        this.camera = camera;
    }

    @Override
    public final void onVideoData(long time, MediaData videoData) {
        this.camera.fireOnVideoData(videoData);
    }
}
