/*
 * Queues received gift messages for three display channels. init inflates gift_recive_layout,
 * stores the three channel layouts in order and starts a Timer running GiftDisplayTask. addGiftMsg
 * appends to the queue, and scheduleDisplay sends message 0 to GiftMsgHandler after one second.
 * stopDisplay ends the timer, sets stopped and empties the queue.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;
import com.milazo.live.bean.chat.ChatGiftMsg;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftReciveLayout extends AutoRelativeLayout {

    @BindView(R.id.channel1)
    RelativeLayout channel1;
    @BindView(R.id.channel2)
    RelativeLayout channel2;
    @BindView(R.id.channel3)
    RelativeLayout channel3;

    List<RelativeLayout> channels = new ArrayList<>();
    ChatGiftMsg emptyMsg = new ChatGiftMsg();

    /**
     * All three slots start out holding the same emptyMsg instance.
     */
    ChatGiftMsg[] currentMsgs = {emptyMsg, emptyMsg, emptyMsg};
    LinkedBlockingQueue<ChatGiftMsg> msgQueue = new LinkedBlockingQueue<>();
    Context context;

    public GiftReciveLayout(Context context) {
        super(context);
        init(context);
    }

    public GiftReciveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GiftReciveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private Timer timer;
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.gift_recive_layout, this);
        ButterKnife.bind(this, rootView);
        this.context = context;
        channels.add(channel1);
        channels.add(channel2);
        channels.add(channel3);
        GiftDisplayTask task = new GiftDisplayTask(this);
        timer = new Timer();
        // Timer runs the task on its own background thread, first immediately and then every 5000
        // ms.
        timer.schedule(task, 0, 5000);
    }

    public boolean addGiftMsg(ChatGiftMsg msg) {
        // The queue is unbounded, so add always returns true; a null message throws
        // NullPointerException.
        return msgQueue.add(msg);
    }

    Handler handler = new GiftMsgHandler(this);

    public void scheduleDisplay() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stopDisplay() {
        // The null check lets stopDisplay run more than once; a cancelled Timer cannot be
        // rescheduled, so nothing here restarts the task.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        stopped = true;
        msgQueue.clear();
    }

    boolean stopped;

    GiftReciveItem giftItem;

}
