/*
 * A LinearLayout subclass that holds a menu, a position, a click listener and a width. The one-
 * and two-argument constructors pass a null attribute set and a zero default style to the
 * three-argument constructor.
 */
package com.github.jdsjlzx.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.jdsjlzx.a.b;
import com.github.jdsjlzx.a.e;

public class SwipeMenuView extends LinearLayout{
    e menu;
    int position;
    b itemClickListener;
    int menuWidth;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This field initializer runs after the super constructor returns, so each constructor chain
     * gets one ItemClickHandler bound to this view.
     */
    private OnClickListener clickListener = new ItemClickHandler(this);

    public void setPosition(int position) {
        this.position = position;
    }
}
