/*
 * Swipe-to-refresh layout that stops handling touches once the child given to setViewGroup is
 * scrolled more than 1 pixel down, so the refresh gesture only starts at the top; with no child
 * set it behaves like the stock layout.
 */
package com.milazo.live.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
    public ScrollSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup scrollChild;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollChild != null) {
            if (scrollChild.getScrollY() > 1) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setViewGroup(ViewGroup vg) {
        scrollChild = vg;
    }
}
