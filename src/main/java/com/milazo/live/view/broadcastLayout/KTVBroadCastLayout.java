/*
 * A RelativeLayout that sets its own background color at construction and keeps a list of pending
 * strings that updateRunnable takes from the front.
 */
package com.milazo.live.view.broadcastLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class KTVBroadCastLayout extends RelativeLayout {

    List<String> pendingTexts = new ArrayList<>();
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // remove(0) takes the oldest queued text and throws IndexOutOfBoundsException on an
            // empty list, so the runnable may only run while pendingTexts holds an entry.
            String nextText = pendingTexts.remove(0);
        }
    };

    Context context;

    public KTVBroadCastLayout(Context context) {
        super(context);
        this.context = context;
        initBackground();
    }

    public KTVBroadCastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBackground();
    }

    public KTVBroadCastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBackground();

    }

    private void initBackground() {
        setBackgroundColor(Color.parseColor("#60A9A9A9"));
    }
}
