/*
 * Filters one video sample and queues it as a type 9 tag. The shared first-sample time and the
 * video timestamp are updated the same way the audio task updates them.
 */
package com.quanoria.uv.stream.recorder;

import com.quanoria.uv.core.media.VideoTags;
import com.quanoria.uv.stream.MediaData;
import com.quanoria.uv.stream.support.MediaDataByteArray;

import java.io.IOException;
import java.io.InputStream;

class VideoTask implements Runnable {
	final FlvRecorder recorder;
	final MediaData data;

	public VideoTask(FlvRecorder recorder, MediaData data) {
		this.recorder = recorder;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.data.size() <= 0) {
			return;
		}

		if (this.recorder.firstRtime < 0) {
			this.recorder.firstRtime = this.data.rtime;
			this.recorder.videoTimestamp = -this.data.rtime;
		} else if (this.recorder.videoTimestamp < 0) {
			this.recorder.videoTimestamp = -this.recorder.firstRtime;
		}

		final int tag = this.data.tag();
		final int codec = VideoTags.codecId(tag);
		final int frame = VideoTags.frameType(tag);
		// Frame types 5 and above are dropped before the video timestamp advances. By then
		// firstRtime may already have been set from this sample.
		if (frame >= 5) {
			return;
		}

		// For codec 7 keyframes the second payload byte is the packet type. It is taken straight
		// from the backing array when there is one, and from a stream otherwise.
		if (codec == 7 && frame == 1) {
			byte avcPacketType = 0;
			if (this.data instanceof MediaDataByteArray) {
				final MediaDataByteArray mdba = (MediaDataByteArray) this.data;
				avcPacketType = mdba.payload.array[mdba.payload.offset + 1];
			} else {
				final byte[] b = new byte[2];
				InputStream in = null;
				try {
					in = this.data.read();
					// If the read throws or returns short, the type stays 0 and the frame is kept.
					in.read(b);
					avcPacketType = b[1];
				} catch (IOException e) {
					// ignored
				}
			}
			// Masking makes negative bytes count as 128 to 255, so only types 0 and 1 pass.
			if ((avcPacketType & 0xff) > 1) { // skip packets of type greater than 1
				return;
			}
		}

		this.recorder.videoTimestamp = FlvRecorder.timestampOf(this.recorder.videoTimestamp, this.data);
		this.recorder.videoQueue.add(new QueuedTag(this.recorder, 9, this.recorder.videoOffset
				+ this.recorder.videoTimestamp, this.data));
		this.recorder.writeQueued(1, 1);
	}
}
