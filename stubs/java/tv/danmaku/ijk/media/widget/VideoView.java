/*
 * Stand-in for the ijkplayer video widget (tv.danmaku.ijk.media.widget.VideoView), a native media player that this
 * build does not have: it records the path it is given, shows the buffering indicator while "playing" and plays
 * nothing.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class VideoView extends SurfaceView {
	private View bufferingIndicator;
	private String videoPath;
	private boolean playing;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaBufferingIndicator(View indicator) {
		bufferingIndicator = indicator;
	}

	public void setVideoPath(String path) {
		videoPath = path;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void start() {
		playing = true;
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(View.VISIBLE);
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void stopPlayback() {
		playing = false;
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(View.GONE);
		}
	}
}
