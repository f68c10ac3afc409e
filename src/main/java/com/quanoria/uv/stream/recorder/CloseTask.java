package com.quanoria.uv.stream.recorder;

class CloseTask implements Runnable {
	final FlvRecorder recorder;

	public CloseTask(FlvRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		try {
			// Limits of 0 drain both queues before the stream is flushed and closed. A recording
			// that never had a tag has no output to close.
			this.recorder.writeQueued(0, 0);
			if (this.recorder.output == null) {
				return;
			}
			this.recorder.output.flush();
			this.recorder.output.close();
			this.recorder.errorHandler.onClose(this.recorder.filePath);
			// onClose runs before the fields are cleared. Any exception before then is reported to
			// the handler.
			this.recorder.output = null;
			this.recorder.executor = null;
			this.recorder.errorHandler = null;
		} catch (Exception e) {
			this.recorder.errorHandler.onError(e);
		}
	}
}
