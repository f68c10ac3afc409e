/*
 * Spawns floating bubbles. Construction loads six bubble images and starts a loop that adds a 30dp
 * ImageView every 500 ms. Each bubble gets a three-second PointF ValueAnimator that runs from the
 * bottom centre to a random point on the top edge, shaped by BezierEvaluator with two random
 * control points. onMeasure caches the size that those points are computed from. toggleBubbling
 * starts or stops the loop through the shared running flag, and bubbleRunnable keeps re-posting
 * itself while running.
 */
package com.milazo.live.view.bubbleLayout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milazo.live.R;
import com.milazo.live.util.DensityUtils;

import java.util.Random;

/**
 * 点赞气泡布局
 */
public class BubbleLayout extends RelativeLayout {
    /**
     * One LayoutParams object is shared by every bubble ImageView.
     */
    private RelativeLayout.LayoutParams bubbleParams;
    private Drawable[] bubbleDrawables;
    private int drawableWidth;
    private int drawableHeight;
    private Drawable currentDrawable;
    private int measuredHeight;
    private int measuredWidth;
    private Interpolator[] interpolators;
    private Context context;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Random random = new Random();
    private int bubbleSizeDp = 30;


    public BubbleLayout(Context context) {
        super(context);
        this.context = context;
        initBubbles();
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBubbles();
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBubbles();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initBubbles();

    }


    private void initBubbles() {
        bubbleDrawables = new Drawable[6];
        Drawable bubble1 = getResources().getDrawable(R.mipmap.bubble1);
        Drawable bubble2 = getResources().getDrawable(R.mipmap.bubble2);
        Drawable bubble3 = getResources().getDrawable(R.mipmap.bubble3);
        Drawable bubble4 = getResources().getDrawable(R.mipmap.bubble4);
        Drawable bubble5 = getResources().getDrawable(R.mipmap.bubble5);
        Drawable bubble6 = getResources().getDrawable(R.mipmap.bubble6);

        bubbleDrawables[0] = bubble1;
        bubbleDrawables[1] = bubble2;
        bubbleDrawables[2] = bubble3;
        bubbleDrawables[3] = bubble4;
        bubbleDrawables[4] = bubble5;
        bubbleDrawables[5] = bubble6;

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

        // The intrinsic size of the first image is only used to offset the start point; the
        // displayed size is overwritten to 30dp below.
        drawableHeight = bubble1.getIntrinsicHeight();
        drawableWidth = bubble1.getIntrinsicWidth();

        bubbleParams = new RelativeLayout.LayoutParams(drawableWidth, drawableHeight);

        bubbleParams.width = DensityUtils.dp2px(context, bubbleSizeDp);
        bubbleParams.height = DensityUtils.dp2px(context, bubbleSizeDp);
        // -1 is RelativeLayout.TRUE, which switches the centering rule on.
        bubbleParams.addRule(CENTER_HORIZONTAL, -1);

        // running is false at this point, so this first toggle starts bubbling, and the first
        // bubble appears after one 500 ms delay.
        toggleBubbling();
    }

    boolean running = false;
    int intervalMs = 500;

    public void toggleBubbling() {
        // A second toggle removes the pending runnable; since bubbleRunnable re-posts itself, this
        // removal is the only way the loop ends.
        if (running) {
            removeCallbacks(bubbleRunnable);
            running = false;
        } else {
            postDelayed(bubbleRunnable, intervalMs);
            running = true;
        }
    }

    Runnable bubbleRunnable = new Runnable() {
        @Override
        public void run() {
            addBubble();
            postDelayed(this, intervalMs);
        }
    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void addBubble() {
        // The bound 6 must match the length of bubbleDrawables.
        currentDrawable = bubbleDrawables[random.nextInt(6)];
        ImageView bubble = new ImageView(getContext());
        bubble.setImageDrawable(currentDrawable);
        bubble.setLayoutParams(bubbleParams);
        addView(bubble);

        ValueAnimator bubbleAnimator = createAnimator(bubble);

        AnimatorSet bubbleAnim = new AnimatorSet();
        bubbleAnim.play(bubbleAnimator);
        // This linear interpolator is applied to the child ValueAnimator, overriding its default
        // easing.
        bubbleAnim.setInterpolator(linearInterpolator);
        bubbleAnim.setTarget(bubble);
        bubbleAnim.addListener(new BubbleAnimatorListener(this, bubble));
        bubbleAnim.start();
    }

    private ValueAnimator createAnimator(View bubble) {
        // The start is the bottom centre, offset by the image's intrinsic size, and the end is a
        // random X in the left half of the top edge. For example, a measured 600x900 view with a
        // 90x90 image starts at (255, 810) and ends at (0..299, 0). nextInt needs getWidth() of at
        // least 2, otherwise it throws IllegalArgumentException.
        ValueAnimator bubbleAnimator = ValueAnimator.ofObject(
                new BezierEvaluator(randomPoint(2), randomPoint(1)),
                new PointF((measuredWidth - drawableWidth) / 2, measuredHeight - drawableHeight),
                new PointF(random.nextInt(getWidth() / 2), 0));

        bubbleAnimator.addUpdateListener(new BubbleUpdateListener(this, bubble));
        bubbleAnimator.setTarget(bubble);
        bubbleAnimator.setDuration(3000);
        return bubbleAnimator;
    }

    private PointF randomPoint(int height) {
        PointF point = new PointF();
        try {
            // The control point's X lies in [0, width-50) and its Y in [0, height-100) divided by
            // the argument, so on a 900-pixel height randomPoint(2) gives Y up to 399 and
            // randomPoint(1) up to 799.
            point.x = random.nextInt(measuredWidth - 50);
            point.y = random.nextInt(measuredHeight - 100) / height;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return point;
    }
}
