/*
 * Turns each FLV tag read from the file into a call on the stream's current listener. Audio and
 * video become byte-array samples, notify tags are decoded as messages, and other types are
 * skipped. Every tag's time is stored on the stream for its end and error reports.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.io.ByteArray;
import com.quanoria.io.LimitedInputStream;
import com.quanoria.uv.amf.support.AmfContext;
import com.quanoria.uv.core.codec.MessageCodec;
import com.quanoria.uv.fformat.Flv.TagProcessorAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * {@code TagProcessor} that interprets data, extracted from the underlying stream, as a sequence of FLV tags.
 */
final class TagHandler extends TagProcessorAdapter {

	final FlvFileMediaStream stream;

	public TagHandler(FlvFileMediaStream stream) {
		this.stream = stream;
	}

	@Override
	public final void onTag(int type, int dataSize, long timestamp, InputStream in) throws IOException {
		this.stream.lastTimestamp = timestamp;
		switch (type) {
			case 8: { // audio
				final ByteArray data = new ByteArray(dataSize);
				// rtime is the gap since the previous tag of the same kind. For example, audio at
				// 1040 after 1000 gives 40. The first tag of each kind counts from 0.
				final MediaDataByteArray mdba = new MediaDataByteArray((int) (timestamp - this.stream.lastAudioTimestamp),
						timestamp, data);
				in.read(data.array, data.offset, data.length);
				this.stream.lastAudioTimestamp = timestamp;
				this.stream.listener.onAudioData(mdba);
				break;
			}
			case 9: { // video
				final ByteArray data = new ByteArray(dataSize);
				final MediaDataByteArray mdba = new MediaDataByteArray((int) (timestamp - this.stream.lastVideoTimestamp),
						timestamp, data);
				in.read(data.array, data.offset, data.length);
				this.stream.lastVideoTimestamp = timestamp;
				this.stream.listener.onVideoData(mdba);
				break;
			}
			case 18: // notify
			{
				// The limit keeps decoding inside this tag. A failed decode is dropped, and any
				// bytes left unread are skipped so the next tag starts aligned.
				final LimitedInputStream b = new LimitedInputStream(in, dataSize);
				try {
					final Object notify = MessageCodec.readMessage(b, new AmfContext(), null);
					this.stream.listener.onNotify(notify);
				} catch (Exception e) { // ignored
				}
				final int skip = b.available();
				if (skip > 0) {
					in.skip(skip);
				}
				break;
			}
			default: {
				// Unknown tag types deliver nothing; their bytes are skipped.
				final LimitedInputStream b = new LimitedInputStream(in, dataSize); // skip
				if (b.available() > 0) {
					in.skip(b.available());
				}
			}
		}
	}
}
