/*
 * Writes incoming media to an FLV file through an FlvRecorder built for the given path and
 * duration. Audio, video and notify callbacks go straight to the recorder: cue points, metadata
 * and set-data frames are each wrapped as a NotifyMessage under their event name. Only FLV data
 * goes through dispatch. With synchronous true, the default, there is no executor and every task
 * runs on the calling thread. Otherwise a single worker thread, which is also handed to the
 * recorder, runs the tasks in submission order.
 */
package com.quanoria.uv.client.video;

import com.quanoria.uv.core.message.NotifyMessage;
import com.quanoria.uv.stream.MediaData;
import com.quanoria.uv.stream.recorder.FlvRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class FlvVideo extends AbstractVideo {

    private ExecutorService executor = null;

    final FlvRecorder       stream;

    public FlvVideo(String file) {
        this(file, true);
    }

    public FlvVideo(String file, boolean synchronous) {
        // When no duration is given, -1 is passed to the recorder unchanged.
        this(file, -1, synchronous);
    }

    public FlvVideo(String file, int duration) {
        this(file, duration, true);
    }

    public FlvVideo(String file, int duration, boolean synchronous) {
        stream = new FlvRecorder(file, false, duration);

        this.executor = synchronous ? null : Executors.newSingleThreadExecutor();

        stream.setExecutor(this.executor);
    }

    /**
     * Without a worker the task runs inline, so in synchronous mode onFlvData returns only after
     * the task has finished.
     */
    private synchronized void dispatch(Runnable task) {
        if (this.executor == null) {
            task.run();
        }
        else {
            this.executor.execute(task);
        }
    }

    @Override
    public final void onAudioData(MediaData audioData) {
        this.stream.onAudioData(audioData);
    }

    @Override
    public final void onCuePoint(Object client) {
        this.stream.onNotify(new NotifyMessage("onCuePoint", client, null));
    }

    @Override
    public final void onFlvData(MediaData data) {
        this.dispatch(new FlvDataTask(this, data));
    }

    @Override
    public final void onMetaData(Object client) {
        this.stream.onNotify(new NotifyMessage("onMetaData", client, null));
    }

    @Override
    public final void onSetDataFrame(String name, Object client) {
        this.stream.onNotify(new NotifyMessage(name, client, null));
    }

    @Override
    public final void onVideoData(MediaData videoData) {
        this.stream.onVideoData(videoData);
    }

    public final void release() {

        // The worker is shut down and finishes the tasks already queued before the recorder is
        // released. shutdown accepts no new tasks, so the recorder is first set to run its tasks
        // on the thread that calls it.
        if (this.executor != null) {
            this.stream.setExecutor(null);
            this.executor.shutdown();
            try {
                this.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e) {
                // This restores the interrupt flag for the caller. The recorder is still released
                // below, even though queued tasks may not have finished.
                Thread.currentThread().interrupt();
            }
        }

        this.stream.release();
    }
}
