/*
 * Horizontal live-room overlay that inflates its own layout and, in init, wires the chat list, a
 * horizontal audience list, the danmaku view and the gift-receive display. Page width and height
 * are taken from the first measure pass; onLayout then compares each new bottom with the
 * remembered height to detect the soft keyboard and swaps the top bar, chat area and operate bar
 * in response. Touches go to a GestureDetector and, on release, can snap the view to offset 0 or
 * pageWidth. Most clicks are forwarded to a ViewActionListener or a ScrollListener set by the
 * owner, and release must be called to stop the danmaku and gift display.
 */
package com.milazo.live.view.fullRoom;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.adapter.ChatAdapter;
import com.milazo.live.adapter.FavUserAdapter;
import com.milazo.live.bean.FavUserBean;
import com.milazo.live.bean.Msg;
import com.milazo.live.bean.chat.ChatGiftMsg;
import com.milazo.live.bean.chat.ChatReflashFavMsg;
import com.milazo.live.bean.chat.ChatWelcomeMsg;
import com.milazo.live.common.App;
import com.milazo.live.util.DensityUtils;
import com.milazo.live.util.GiftComboUtils;
import com.milazo.live.util.KeyboardUtils;
import com.milazo.live.util.ScreenUtils;
import com.milazo.live.util.StrUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.view.broadcastLayout.KTVBroadCastLayout;
import com.milazo.live.view.bubbleLayout.BubbleLayout;
import com.milazo.live.view.danmu.Danmu;
import com.milazo.live.view.danmu.DanmuManager;
import com.milazo.live.view.welcomeLayout.WelcomeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {
    Context context;

    @BindView(R.id.info_rl)
    RelativeLayout infoLayout;
    @BindView(R.id.chat_rl)
    RelativeLayout chatLayout;
    @BindView(R.id.transparent_rl)
    RelativeLayout transparentLayout;

    @BindView(R.id.top_rl)
    RelativeLayout topLayout;
    @BindView(R.id.anchor_info)
    TextView anchorNicknameTv;
    @BindView(R.id.group_edit)
    EditText groupNumEt;
    @BindView(R.id.group_ll)
    LinearLayout groupNumInputLayout;

    @BindView(R.id.anchor_avator)
    RoundedImageView anchorAvatorIv;

    @BindView(R.id.follow)
    TextView followTv;

    @BindView(R.id.currency)
    TextView currencyTv;

    @BindView(R.id.guard)
    TextView guardTv;

    @BindView(R.id.bubble)
    BubbleLayout bubbleLayout;
    @BindView(R.id.gift_receive_layout)
    GiftReciveLayout giftReceiveLayout;
    @BindView(R.id.kty_broad_cast_layout)
    KTVBroadCastLayout broadcastLayout;
    @BindView(R.id.welcome_layout)
    WelcomeLayout welcomeLayout;
    @BindView(R.id.danmu)
    DanmakuView danmuContainer;
    @BindView(R.id.danmu_switch)
    SwitchButton danmuSwitch;
    @BindView(R.id.message)
    EditText messageEt;
    @BindView(R.id.chat_list)
    RecyclerView chatRv;
    @BindView(R.id.audience_num)
    TextView audienceNumTv;
    @BindView(R.id.audience_list)
    RecyclerView audienceRv;
    @BindView(R.id.op_rl)
    RelativeLayout opeateLayout;

    /**
     * Captured before the first layout only. pageWidth is the scroll offset of the second page;
     * pageHeight grows to the largest bottom seen and serves as the height with the keyboard
     * closed.
     */
    private int pageWidth;
    private int pageHeight;

    private DanmuManager danmuManager;

    private ChatAdapter chatAdapter;
    private FavUserAdapter audienceAdapter;

    int touchSlop;
    /**
     * Gesture phase read on ACTION_UP: 0 after ACTION_DOWN, while 1 and -1 choose the release
     * behaviour. No method of this class sets 1 or -1.
     */
    int touchState = 0;
    /**
     * Given here in dp and overwritten with its pixel value in init, e.g. 40dp becomes 120px at
     * density 3.
     */
    private int scrollThreshold = 40;
    GestureDetector gestureDetector;

    /**
     * Only read in onTouchEvent; no method of this class assigns them.
     */
    int scrollX;
    int keyboardOffset;
    /**
     * laidOut turns true on the first layout and stays true. keyboardShown holds the last reported
     * keyboard state, so each show or hide callback fires once per change.
     */
    private boolean laidOut;
    private boolean keyboardShown;

    /**
     * One counter per combo test button. Each starts at 1 and is post-incremented, so successive
     * clicks on one button send "1", "2", "3", and the counters are never reset.
     */
    int comboCount1 = 1;
    int comboCount2 = 1;
    int comboCount3 = 1;
    int comboCount4 = 1;

    /**
     * Both may be null, and every use in onClick checks first, so those clicks do nothing until
     * the owner sets them.
     */
    ScrollListener scrollListener = null;
    private ViewActionListener viewActionListener = null;

    public HorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Shared by all three constructors. The layout is attached to this view before binding, and
     * the binding must come before any use of the bound fields below.
     */
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_scroll_container, this, true);
        ButterKnife.bind(this, view);

        setHorizontalScrollBarEnabled(false);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Safe to convert in place because init runs once per instance; a second run would convert
        // the already-converted pixel value again.
        scrollThreshold = DensityUtils.dp2px(context, scrollThreshold);

        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        touchSlop = configuration.getScaledTouchSlop();

        chatAdapter = new ChatAdapter(context, null);
        chatAdapter.setOnItemClickListener(new ChatItemListener(this));
        chatRv.setLayoutManager(new LinearLayoutManager(context));
        chatRv.setAdapter(chatAdapter);

        audienceAdapter = new FavUserAdapter(context, null);
        audienceAdapter.setOnItemClickListener(new AudienceItemListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
        audienceRv.setLayoutManager(linearLayoutManager);
        audienceRv.setAdapter(audienceAdapter);

        danmuManager = new DanmuManager(context);
        // The danmaku manager draws into the bound DanmakuView. The gift layout's display started
        // on the next line is stopped only in release.
        danmuManager.attachView(danmuContainer);
        giftReceiveLayout.scheduleDisplay();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read only until the first layout. Later measures, such as those caused by the
        // keyboard shrinking the height, leave pageHeight alone so onLayout can compare against
        // it. Both children get one page width, which the 0 and pageWidth scroll stops rely on.
        if (!laidOut) {
            pageWidth = MeasureSpec.getSize(widthMeasureSpec);
            pageHeight = MeasureSpec.getSize(heightMeasureSpec);
            transparentLayout.getLayoutParams().width = pageWidth;
            infoLayout.getLayoutParams().width = pageWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout only sets the flag. Later layouts raise pageHeight to any taller
        // bottom, so the closed-keyboard height tracks the largest size seen.
        if (!laidOut) {
            laidOut = true;
        } else {
            pageHeight = pageHeight < b ? b : pageHeight;
        }

        // A bottom smaller than the remembered height means the keyboard took space, e.g.
        // pageHeight 1920 and b 1100. The flag check makes onKeyboardShown fire once, not on every
        // layout while it stays open.
        if (laidOut && !keyboardShown && pageHeight > b) {
            keyboardShown = true;
            onKeyboardShown();
            GiftComboUtils.log("show keyboard.......");
        }

        // Hidden is reported only when the bottom is back at exactly pageHeight, e.g. b returning
        // from 1100 to 1920.
        if (laidOut && keyboardShown && pageHeight == b) {
            keyboardShown = false;
            onKeyboardHidden();
            GiftComboUtils.log("hide keyboard.......");
        }

        // Jumps without animation to the second page whenever the size changes, so a resize always
        // lands on pageWidth.
        if (changed) {
            scrollTo(pageWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so the parent class's own drag scrolling does not
        // run here. Movement comes only from the explicit scroll calls and the gesture listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 1) {
                    // Snaps by the tracked scrollX. With a threshold of 120px, scrollX 150 goes to
                    // offset 0 and scrollX 80 goes back to pageWidth.
                    if (scrollX > scrollThreshold) {
                        scrollToStart();
                    } else {
                        scrollToEnd();
                    }
                } else if (touchState == -1) {
                    if (keyboardOffset <= scrollThreshold) {
                        if (keyboardOffset + ScreenUtils.getScreenWidth(context) < -scrollThreshold) {
                            // no action for this gesture
                        }
                    }
                }
                // Reset on every release so the next gesture starts from phase 0 even without an
                // ACTION_DOWN.
                touchState = 0;
                break;
            default:
                break;
        }
        // Reports the event as handled only when the detector did not consume it.
        return gestureDetector.onTouchEvent(event) ? false : true;
    }

    @OnClick({R.id.anchor_avator, R.id.follow, R.id.currency, R.id.guard, R.id.danmu_switch,
            R.id.danmu_btn, R.id.back_btn, R.id.input_btn, R.id.share, R.id.gift, R.id.camera,
            2131493146, R.id.transparent_rl, R.id.enter_group, R.id.cancel_group_btn, R.id.back,
            R.id.combo_1, R.id.combo_2, R.id.combo_3, R.id.combo_4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anchor_avator:
                if (null != viewActionListener) {
                    viewActionListener.onAnchorAvatorClick();
                }
                break;
            case R.id.follow:
                if (null != viewActionListener) {
                    viewActionListener.onFollowClick();
                }
                break;
            case R.id.currency:
                if (null != viewActionListener) {
                    viewActionListener.onCurrencyClick();
                }
                break;
            case R.id.guard:
                if (null != viewActionListener) {
                    viewActionListener.onGuardClick();
                }
                break;
            case R.id.danmu_switch:
                // Only changes the hint. The same isChecked value is what danmu_btn sends as the
                // danmaku flag.
                if (danmuSwitch.isChecked()) {
                    messageEt.setHint(context.getString(R.string.danmu_send_tip));
                } else {
                    messageEt.setHint(context.getString(R.string.general_send_tip));
                }
                break;
            case R.id.danmu_btn:
                // Sent as typed, empty text included. The field is not cleared here; setMessage is
                // available for that.
                String msg = messageEt.getText().toString();
                if (null != viewActionListener) {
                    viewActionListener.onSendMsg(danmuSwitch.isChecked(), msg);
                }
                break;
            case R.id.back_btn:
                if (scrollListener != null) {
                    scrollListener.back();
                }
                break;
            case R.id.input_btn:
                // Casts the context, so this view must live in an Activity. Focus is requested
                // after the keyboard call.
                KeyboardUtils.showKeyboard((Activity)context);
                messageEt.requestFocus();
                break;
            case R.id.share:
                if (null != viewActionListener) {
                    viewActionListener.onShare();
                }
                break;
            case R.id.gift:
                if (null != viewActionListener) {
                    viewActionListener.onGift();
                }
                break;
            case R.id.camera:
                if (null != viewActionListener) {
                    viewActionListener.onCapture();
                }
                break;
            case 2131493146:
                scrollToStart();
                break;
            case R.id.transparent_rl:
                scrollToEnd();
                break;
            case R.id.back:
                if (scrollListener != null) {
                    scrollListener.back();
                }
                break;
            case R.id.enter_group:
                // Parsing happens only when a listener is set. "0" and non-numeric text both show
                // the same toast; "007" parses to 7, the field is rewritten as "7", and 7 is
                // passed on.
                String numStr = groupNumEt.getText().toString();
                if (null != viewActionListener) {
                    try {
                        int num = Integer.parseInt(numStr);
                        if (num == 0){
                            ToastUtils.show(context, R.string.group_num_empty_tip);
                        } else {
                            hideGroupNumInput();
                            groupNumEt.setText(num + "");
                            viewActionListener.onEnterInGroupNum(num);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtils.show(context, R.string.group_num_empty_tip);
                    }
                }
                break;
            case R.id.cancel_group_btn:
                hideGroupNumInput();
                break;
            case R.id.combo_1:
                // Test messages with fixed sender id and name, each carrying its own button's
                // running combo count.
                ChatGiftMsg giftMsg1 = new ChatGiftMsg();
                giftMsg1.setFromUserid("1");
                giftMsg1.setFromUsername("1");
                giftMsg1.setComboCount((comboCount1++) + "");
                giftReceiveLayout.addGiftMsg(giftMsg1);
                break;
            case R.id.combo_2:
                ChatGiftMsg giftMsg2 = new ChatGiftMsg();
                giftMsg2.setFromUserid("2");
                giftMsg2.setFromUsername("2");
                giftMsg2.setComboCount((comboCount2++) + "");
                giftReceiveLayout.addGiftMsg(giftMsg2);
                break;
            case R.id.combo_3:
                ChatGiftMsg giftMsg3 = new ChatGiftMsg();
                giftMsg3.setFromUserid("3");
                giftMsg3.setFromUsername("3");
                giftMsg3.setComboCount((comboCount3++) + "");
                giftReceiveLayout.addGiftMsg(giftMsg3);
                break;
            case R.id.combo_4:
                ChatGiftMsg giftMsg4 = new ChatGiftMsg();
                giftMsg4.setFromUserid("4");
                giftMsg4.setFromUsername("4");
                giftMsg4.setComboCount((comboCount4++) + "");
                giftReceiveLayout.addGiftMsg(giftMsg4);
                break;
            default:
                break;
        }
    }

    /**
     * Animated scroll, unlike the instant scrollTo in onLayout.
     */
    public void scrollToStart() {
        smoothScrollTo(0, 0);
    }

    public void scrollToEnd() {
        smoothScrollTo(pageWidth, 0);
    }

    public void addGiftMsg(ChatGiftMsg chatGiftMsg) {
        giftReceiveLayout.addGiftMsg(chatGiftMsg);
    }

    /**
     * Runs from onLayout once per keyboard opening.
     */
    public void onKeyboardShown() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_up);
        topLayout.startAnimation(animation);
        // View animations move only the drawing, not the touch area, so the moved-away controls
        // are made unclickable while the keyboard is shown.
        anchorAvatorIv.setClickable(false);
        followTv.setClickable(false);

        Animation animationCurrency = AnimationUtils.loadAnimation(context, R.anim.view_left);
        currencyTv.startAnimation(animationCurrency);
        currencyTv.setClickable(false);

        Animation animationGuard = AnimationUtils.loadAnimation(context, R.anim.view_right);
        guardTv.startAnimation(animationGuard);
        guardTv.setClickable(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftReceiveLayout.getLayoutParams();
        // addRule replaces the earlier ABOVE rule, so the gift layout now sits above the chat list
        // instead of the danmaku view.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.chat_list);
        giftReceiveLayout.setLayoutParams(layoutParams);

        opeateLayout.setVisibility(GONE);
        chatLayout.setVisibility(VISIBLE);

    }

    /**
     * Reverses onKeyboardShown step for step: the return animations run, the controls become
     * clickable again, the gift layout is anchored above the danmaku view and the operate bar
     * replaces the chat area.
     */
    public void onKeyboardHidden() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_down);
        topLayout.startAnimation(animation);
        anchorAvatorIv.setClickable(true);
        followTv.setClickable(true);

        Animation animationCurrency = AnimationUtils.loadAnimation(context, R.anim.back_left);
        currencyTv.startAnimation(animationCurrency);
        currencyTv.setClickable(true);

        Animation animationGuard = AnimationUtils.loadAnimation(context, R.anim.back_right);
        guardTv.startAnimation(animationGuard);
        guardTv.setClickable(true);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftReceiveLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.danmu);
        giftReceiveLayout.setLayoutParams(layoutParams);

        opeateLayout.setVisibility(VISIBLE);
        chatLayout.setVisibility(GONE);
    }

    public void showGroupNumInput() {
        // The keyboard is requested twice, at once and again 200ms later through ShowKeyboardTask,
        // and the input row becomes visible right away.
        postDelayed(new ShowKeyboardTask(this), 200);
        KeyboardUtils.openKeyboard(groupNumEt, context);
        groupNumInputLayout.setVisibility(VISIBLE);
    }

    public void hideGroupNumInput() {
        // Used by cancel and by a valid group entry. Clearing focus keeps the field from holding
        // input after the row is hidden.
        KeyboardUtils.closeKeyboard(groupNumEt, context);
        groupNumEt.clearFocus();
        groupNumInputLayout.setVisibility(GONE);
    }

    /**
     * Counterpart to the setup in init; call it when the room closes, since the gift display keeps
     * running until then.
     */
    public void release() {
        danmuManager.release();
        giftReceiveLayout.stopDisplay();
    }

    /**
     * Fills the header fields by delegating to the individual setters in order.
     */
    public void setAnchorInfo(String anchorAvator, String anchorNickname, int audienceNum, String guardNum, boolean isFav) {
        setAnchorAvator(anchorAvator);
        setAnchorNickName(anchorNickname);
        setAduienceNum(audienceNum);
        setGuardNum(guardNum);
        setIsFav(isFav);
    }

    public void setAnchorAvator(String url) {
        com.bumptech.glide.j.b(App.getInstance())
                .a(StrUtils.getImageUrl(url))
                .j()
                .a(R.mipmap.fg_default_head)
                .c()
                .a()
                .a(anchorAvatorIv);
    }

    public void setAnchorNickName(String name) {
        anchorNicknameTv.setText(name);
    }

    /**
     * The label text is the only store of the audience count; the increase and decrease methods
     * below parse it back.
     */
    public void setAduienceNum(int num) {
        audienceNumTv.setText(num + "");
    }

    public void setGuardNum(String num) {
        guardTv.setText(" 守护: " + num);
    }

    /**
     * Parses the label and writes it back plus one, e.g. "12" becomes "13". Text that is not a
     * number, such as an empty label before setAduienceNum, is left unchanged.
     */
    public void increaseAudienceNum() {
        try {
            int num = Integer.parseInt(audienceNumTv.getText().toString());
            audienceNumTv.setText((num + 1) + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parse as increaseAudienceNum, minus one; "12" becomes "11".
     */
    public void decreaseAudienceNum() {
        try {
            int num = Integer.parseInt(audienceNumTv.getText().toString());
            audienceNumTv.setText((num - 1) + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the exact prefix written by setGuardNum, e.g. " 守护: 5" becomes 5 and is written back
     * as " 守护: 6". If setGuardNum was given a non-numeric string, the parse fails and the label
     * stays as it is.
     */
    public void increaseGuardNum() {
        try {
            int num = Integer.parseInt(guardTv.getText().toString().replace(" 守护: ", ""));
            guardTv.setText(" 守护: " + (num + 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The follow button is hidden when the user already follows the anchor.
     */
    public void setIsFav(boolean isFav) {
        if (isFav) {
            followTv.setVisibility(GONE);
        } else {
            followTv.setVisibility(VISIBLE);
        }
    }

    public void setAudience(List<FavUserBean> users) {
        audienceAdapter.setData(users);
    }

    /**
     * Posts the event to chat and prepends an audience entry that carries only the user id.
     */
    public void addFavMsg(ChatReflashFavMsg msg) {
        Msg newMsg = new Msg();
        newMsg.setInfo(msg);
        newMsg.setType(14);
        addChatMsg(newMsg);
        FavUserBean bean = new FavUserBean();
        bean.setUserid(msg.getUserid());
        audienceAdapter.add(0, bean);
    }

    /**
     * Removes only the first entry with a matching id; a null id matches nothing.
     */
    public void removeFavMsg(ChatReflashFavMsg msg) {
        String userId = msg.getUserid();
        List<FavUserBean> adapterData = audienceAdapter.getData();
        for (int i = 0; i < adapterData.size(); i++) {
            if (null != userId && userId.equals(adapterData.get(i).getUserid())) {
                audienceAdapter.remove(i);
                break;
            }
        }
    }

    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    public BubbleLayout getBubbleLayout() {
        return bubbleLayout;
    }

    /**
     * Adds the message, and calls chatRv only when isAtBottom reports the list at its end.
     */
    public void addChatMsg(Msg msg) {
        if (null != chatAdapter) {
            chatAdapter.add(msg);
            if (isAtBottom(chatRv)) {
                chatRv.b(chatAdapter.getItemCount());
            }
        }
    }

    public void setMessage(String msg) {
        messageEt.setText(msg);
    }

    public EditText getMessageEditText() {
        return messageEt;
    }

    public void addDanmu(Danmu danmu) {
        danmuManager.addDanmu(danmu, 0);
    }

    public void showWelcome(ChatWelcomeMsg msg) {
        welcomeLayout.enqueueMessage(msg);
    }

    /**
     * True when the visible extent plus the offset reaches the range, e.g. extent 800 plus offset
     * 1200 against range 2000. A null list counts as not at bottom.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public void setScorllListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * An overload taking ViewActionListener, so it does not replace View's own OnClickListener.
     */
    public void setOnClickListener(ViewActionListener listener) {
        this.viewActionListener = listener;
    }
}
