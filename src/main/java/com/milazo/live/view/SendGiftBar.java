/*
 * Gift-sending bar for the KTV screen; it must be inflated inside a KTVActivity because the
 * constructor casts its context. After inflation, onFinishInflate looks up the gift text, the gift
 * container, the send button and the gift list panel by id, and attaches click listeners to the
 * text and the container.
 */
package com.milazo.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.act.KTVActivity;

public class SendGiftBar extends LinearLayout {
    TextView giftTextView;
    FrameLayout giftContainer;
    private Button sendButton;
    private LinearLayout panel;

    private OnClickListener textClickListener = new SendGiftLeftClickListener(this);

    private OnClickListener containerClickListener = new SendGiftRightClickListener(this);

    private OnClickListener sendClickListener = new SendGiftSendListener(this);

    private OnClickListener closeClickListener = new SendGiftCloseListener(this);

    KTVActivity activity;

    public SendGiftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (KTVActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        // The lookups need the bar's inflated children, so they cannot run in the constructor.
        giftTextView = (TextView) findViewById(R.id.ktv_gift_text);
        giftTextView.setOnClickListener(textClickListener);

        giftContainer = (FrameLayout) findViewById(R.id.ktv_gift_container);
        giftContainer.setOnClickListener(containerClickListener);

        sendButton = (Button) findViewById(R.id.ktv_btn_send_gift);
        panel = (LinearLayout) findViewById(R.id.ktv_giftlist_panel);
    }
}
