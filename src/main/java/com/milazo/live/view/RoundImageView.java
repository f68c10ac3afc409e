/*
 * Image view clipped to a rounded rectangle with a white backing. draw paints the rounded shape
 * into an offscreen layer and composites the image over it with SRC_IN, so only pixels inside the
 * rounded corners remain. onLayout keeps the clip bounds equal to the view size.
 */
package com.milazo.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private final RectF bounds = new RectF();
    /**
     * Starts as 27 dp and initPaints turns it into pixels; setRectAdius stores its argument as
     * pixels without scaling it.
     */
    private float radius = 27F;
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();

    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFffffff);

        float density = getResources().getDisplayMetrics().density;
        radius *= density;
    }

    @Override
    public void draw(Canvas canvas) {
        // Two nested layers: restoring the inner one blends the image in SRC_IN over the rounded
        // shape, then restoring the outer one puts the result on the canvas.
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    public void setRectAdius(float f) {
        radius = f;
        invalidate();
    }
}
