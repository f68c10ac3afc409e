/*
 * Holds where a recording is written: either a publish stream, whose RTMP URL is built on demand,
 * or a local absolute file path. Callers construct it with one kind of target, then call
 * resolveUrl to get the destination string.
 */
package com.pili.pldroid.streaming.av;

import android.os.Environment;

import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.common.PublishUrlBuilder;

/**
 * 录制存储目标
 */
public class RecordingTarget {
    private StreamingProfile.Stream stream;
    private String filePath;
    private String streamKey;

    private RecordingTarget() {
    }

    public RecordingTarget(StreamingProfile.Stream stream, String streamKey) {
        // With no stream, this falls back to a fixed file on external storage, so resolveUrl
        // returns that path instead of null.
        if (null == stream) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pldroid-recording.mp4";
        }
        this.stream = stream;
        this.streamKey = streamKey;
    }

    public RecordingTarget(String filePath) {
        if (null == filePath) {
            this.filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pldroid-recording.mp4";
        } else {
            this.filePath = filePath;
        }
        // Relative paths are rejected. The default passes because getAbsolutePath yields a path
        // starting with a slash.
        if (!this.filePath.startsWith("/")) {
            throw new IllegalArgumentException("Illegal local file path");
        }
    }

    /**
     * Builds the rtmp publish url for the stream according to its publish security.
     *
     * @param stream the stream to publish
     * @return the static url for "static" security, otherwise the dynamic url
     */
    private String buildRtmpUrl(StreamingProfile.Stream stream) {
        return "dynamic".equals(stream.getPublishSecurity()) ?
                PublishUrlBuilder.buildDynamicUrl(stream, "rtmp")
                : "static".equals(stream.getPublishSecurity()) ?
                PublishUrlBuilder.buildStaticUrl(stream, "rtmp") : PublishUrlBuilder.buildDynamicUrl(stream, "rtmp");
    }

    public String resolveUrl() {
        // A stream takes precedence. Each call rebuilds the URL and overwrites filePath, so any
        // earlier local path is lost.
        if (null != stream) {
            filePath = buildRtmpUrl(stream);
        }
        return filePath;
    }
}
