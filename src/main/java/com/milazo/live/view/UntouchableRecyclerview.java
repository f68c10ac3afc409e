/*
 * A RecyclerView that ignores all touch input by overriding event dispatch.
 */
package com.milazo.live.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UntouchableRecyclerview extends RecyclerView {
    public UntouchableRecyclerview(Context context) {
        super(context);
    }

    public UntouchableRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchableRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super stops scrolling and item taps, and a refused
     * ACTION_DOWN also makes the parent withhold the rest of that gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//后续事件也不消费
        return false;
    }
}
