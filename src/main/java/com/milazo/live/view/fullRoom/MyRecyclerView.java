/*
 * Keeps a parent from taking over a gesture on this list: on finger down the RecyclerView asks its
 * parent to stop intercepting touch events, and on finger up it allows interception again.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);// 当手指触到列表的时候，不让父控件拦截触摸事件,父控件不能滚动
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                setParentScrollAble(true);// 当手指松开时，让父控件重新可以拦截触摸事件
                break;

        }
        // The flag only changes who may intercept, so the list still gets the event and scrolls
        // normally.
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // Allowing parent scrolling means not disallowing interception, hence the negation;
        // ViewGroup passes the request on up the ancestor chain.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }
}
