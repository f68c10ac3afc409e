package com.milazo.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays an animated GIF resource in a loop; where Movie decodes nothing, shows the GIF's first frame. */
public class GifView extends View {
	private Movie movie;
	private Bitmap frame;
	private long startTime;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int resId) {
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		if (movie == null || movie.width() <= 0) {
			movie = null;
			frame = BitmapFactory.decodeResource(getResources(), resId);
		}
		startTime = SystemClock.uptimeMillis();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null && frame == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = movie != null ? movie.width() : frame.getWidth();
		int height = movie != null ? movie.height() : frame.getHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			if (frame != null) {
				canvas.drawBitmap(frame, 0, 0, null);
			}
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
		movie.draw(canvas, 0, 0);
		postInvalidateDelayed(100);
	}
}
