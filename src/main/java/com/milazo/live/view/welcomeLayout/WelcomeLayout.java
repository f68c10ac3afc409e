/*
 * Queues welcome messages in the order they arrive. Only when the queue goes from empty to one
 * entry does the layout make itself visible and post the dismiss task. Later messages are only
 * appended while the queue is non-empty.
 */
package com.milazo.live.view.welcomeLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.milazo.live.bean.chat.ChatWelcomeMsg;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class WelcomeLayout extends AutoRelativeLayout {

    Context context;

    public WelcomeLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WelcomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WelcomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {

    }

    /**
     * Shared queue: a new post happens only when this list is empty, so messages added while it
     * holds entries are never posted on their own.
     */
    List<ChatWelcomeMsg> pendingMessages = new ArrayList<>();
    /**
     * A single Runnable per layout, built with this layout, is reused for every post.
     */
    Runnable dismissTask = new DismissTask(this);

    public void enqueueMessage(ChatWelcomeMsg message) {

        // Only the first queued message starts the display task; later ones wait in the queue
        if (pendingMessages.size() == 0) {
            pendingMessages.add(message);
            // Made visible before the task is posted, so the layout shows before that task runs.
            setVisibility(VISIBLE);
            post(dismissTask);
        } else {
            pendingMessages.add(message);
        }

    }
}
