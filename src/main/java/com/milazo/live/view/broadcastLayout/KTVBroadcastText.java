/*
 * A TextView whose text scrolls horizontally across the whole screen: the constructor measures the
 * text at 15sp and builds a ten-second linear TranslateAnimation that starts off the right edge
 * and ends off the left edge, and startScroll plays it.
 */
package com.milazo.live.view.broadcastLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.milazo.live.util.ScreenUtils;

public class KTVBroadcastText extends TextView {

    private Paint paint;
    private int textWidth;
    private int duration = 10000;
    private Context context;
    private Animation scrollAnimation;
    OnAnimationEndListener animationEndListener;

    public KTVBroadcastText(Context context, String text) {
        super(context);
        this.context = context;
        // A throwaway TextView at the same 15sp size supplies the Paint, so the width is known
        // before this view is laid out.
        TextView textView = new TextView(context);
        textView.setTextSize(15f);
        paint = textView.getPaint();
        textWidth = (int) paint.measureText(text);
        this.setTextSize(15f);
        this.setTextColor(Color.BLACK);
        this.setText(text);

        initAnimation();
    }

    private void initAnimation() {
        // With a 1080-pixel screen and 300-pixel text, X runs from 1180 to -400, so the text
        // starts and ends fully out of view.
        scrollAnimation = new TranslateAnimation(ScreenUtils.getScreenWidth(context) + 100, -textWidth - 100, 0, 0);
        scrollAnimation.setAnimationListener(new ScrollAnimationListener(this));
        scrollAnimation.setFillAfter(true);
        scrollAnimation.setDuration(duration);
        scrollAnimation.setInterpolator(new LinearInterpolator());
    }

    public void startScroll() {
        startAnimation(scrollAnimation);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;

    }
}
