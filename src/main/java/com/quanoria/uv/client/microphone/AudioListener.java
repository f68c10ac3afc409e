/*
 * Receives audio callbacks from a media stream controller and hands each packet to the owning
 * microphone's fireOnAudioData. The time argument is not passed on, and other events keep their
 * ListenerAdapter behaviour.
 */
package com.quanoria.uv.client.microphone;

import com.quanoria.uv.stream.IMediaStreamController;
import com.quanoria.uv.stream.MediaData;

final class AudioListener extends IMediaStreamController.ListenerAdapter implements IMediaStreamController.IListener {

    final MediaStreamMicrophone microphone;

    public AudioListener(MediaStreamMicrophone microphone) {
        this.microphone = microphone;
    }

    @Override
    public final void onAudioData(long time, MediaData audioData) {
        this.microphone.fireOnAudioData(audioData);
    }
}
