/*
 * Runs a live-room screen that layers a native game view over a video or web-chat layout, with
 * chat, gifting, seat grabbing, favourites and reporting. onCreate builds every popup, binds the
 * views to one click dispatcher and then takes one of two paths. In a mobile live room the video
 * starts at once. Otherwise the chat page loads, and once it has loaded MyWebViewClient asks for
 * the room info. The chat page then drives the screen through pseudo-URLs that
 * shouldOverrideUrlLoading turns into spinner selections, popups and HTTP calls. The shared
 * selection indexes (selectedUserIndex, selectedChatTarget, selectedAmountIndex,
 * selectedGiftItemIndex) tie the spinners, the popups and the send paths together.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.milazo.live.R;
import com.milazo.live.chat.ChatClient;
import com.milazo.live.model.GiftDetailAdapter;
import com.milazo.live.model.GiftIconAdapter;
import com.milazo.live.model.GiftInfo;
import com.milazo.live.model.IconTextAdapter;
import com.milazo.live.model.IconTextItem;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.util.StringUtils;
import com.milazo.live.view.GiftTypeIndicatorBar;
import com.milazo.live.view.GiftViewPager;
import com.milazo.live.view.NestedGiftPage;
import com.milazo.live.view.TabBar;
import com.milazo.live.view.TabSelectListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import im.apollox.image.ImageLoader;
import im.apollox.web.DialogChromeClient;
import im.apollox.web.DisplayHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Extends the game activity, so the inherited surface view and frame layout are available. It also
 * serves as the click, checkbox and surface callback for its own views.
 */
public class KTVActivity extends Cocos2dxActivity implements SurfaceHolder.Callback,View.OnClickListener,CompoundButton.OnCheckedChangeListener
{
    static {
        // Loads the native library when the class loads, so the native playGame method can be
        // bound before any call reaches it.
        System.loadLibrary("cocos2dcpp");
    }

    private boolean isMobileLive;
    /**
     * Counter state kept beside the chat flags; only its starting value of 0 is set here.
     */
    int unreadPrivateCount = 0;
    private boolean chatReady = false;
    /**
     * Reset to false in onDestroy, together with chatReady.
     */
    private boolean sendLocked = false;
    /**
     * Stays empty unless the mobile-live path in onCreate builds it from the room number before
     * playVideo runs.
     */
    String videoUrl = "";
    /**
     * Index into userListAdapter, shared by the gift send paths, showUserMenu and showUserCard; it
     * must point at an existing item before any of them reads it.
     */
    int selectedUserIndex;
    int selectedAmountIndex;
    int coinBalance;
    int selectedGiftItemIndex;
    /**
     * Sent as part of every sendGift call.
     */
    int giftType = 0;
    View giftPopupView = null;
    private View userCardView = null;
    private View amountPopupView = null;
    private View reportView = null;
    private PopupWindow giftPopup = null;
    PopupWindow emojiPopup = null;
    /**
     * Set to this at the end of onCreate; the login checks in the click paths and in the web
     * client pass it as the Context.
     */
    KTVActivity hostActivity;
    PopupWindow amountPopup = null;
    PopupWindow menuPopup = null;
    PopupWindow userCardPopup = null;
    PopupWindow reportPopup = null;
    private boolean isFavorite;
    String anchorName;
    private int lastGiftTotal;
    private int lastVoteTotal;
    String loginToken;
    String loginUserId;
    String loginName;
    String anchorId;
    private View giftPanel;
    private GridView giftGrid;
    GiftDetailAdapter giftListAdapter;
    TextView titleText;
    String roomNumber;
    View chatPanel;
    Spinner chatTargetSpinner;
    ChatClient chatClient;
    private View tabPublic;
    private View tabPrivate;
    private View tabFans;
    private View tabVip;
    WebView chatWebView;
    private Spinner amountSpinner;
    Spinner userSpinner;
    ArrayAdapter<ChatUser> chatTargetAdapter;
    ArrayAdapter<ChatUser> userListAdapter;
    ImageView coverImage;
    TextView coverLabel;
    private View videoContainer;
    ProgressBar bufferIndicator;
    private GiftIconAdapter emojiAdapter;
    private VideoView videoView;
    private ArrayAdapter<CharSequence> amountAdapter;
    private GridView emojiGrid;
    TabBar tabBar;
    TextView sendButton;
    CheckBox privateToggle;
    private View selectedTabView;
    protected AsyncHttpClient httpClient;
    EditText messageInput;
    /**
     * Index into chatTargetAdapter; the send button reads it to pick the message recipient.
     */
    int selectedChatTarget;
    /**
     * Text options for the phrase picker built in onCreateDialog; the tapped position indexes this
     * array directly.
     */
    private static final String[] quickPhrases=new String[] { "非常好听", "你真棒", "冒个泡", "加油", "啪啪啪", "太强悍了", "太感动了", "好", "赞", "真好听" };
    /**
     * Price table indexed by selectedAmountIndex in the gift send path, so that index must stay
     * within 0..11.
     */
    private static final int[] giftPrices=new int[] { 1, 5, 10, 20, 50, 99, 100, 300, 520, 999, 1314, 3344 };
    boolean privateTabShown;

    /**
     * Each handler and listener below gets this activity in its constructor, so responses and
     * clicks can update the fields above.
     */
    final Handler handler = new RoomMessageHandler(this);
    AsyncHttpResponseHandler roomUsersHandler = new RoomUsersHandler(this);
    private AsyncHttpResponseHandler anchorInfoHandler = new RoomAnchorInfoHandler(this);
    AsyncHttpResponseHandler seatInfoHandler = new RoomSeatInfoHandler(this);
    AsyncHttpResponseHandler roomInfoHandler = new RoomInfoHandler(this);
    AsyncHttpResponseHandler chatLoginHandler = new RoomChatLoginHandler(this);
    private AsyncHttpResponseHandler userInfoHandler = new RoomUserInfoHandler(this);
    AsyncHttpResponseHandler sendRedEnvelopeHandler = new RoomSendRedEnvelopeHandler(this);
    private AsyncHttpResponseHandler giftListHandler = new RoomGiftListHandler(this);
    AsyncHttpResponseHandler grabRedEnvelopeHandler = new RoomGrabRedEnvelopeHandler(this);
    Object jsBridge = new RoomJsBridge(this);
    private AdapterView.OnItemClickListener emojiClickListener = new RoomEmojiClickListener(this);
    /**
     * Maps tab-bar taps onto switchTab, so the web chat view follows the tab bar.
     */
    private TabSelectListener tabClickListener = new TabSelectListener() {
        public void onBoxSelected(int index) {
            switchTab(index);
        }
    };
    private AdapterView.OnItemSelectedListener chatTargetSelectListener = new RoomChatTargetSelectListener(this);
    private AdapterView.OnItemSelectedListener userSelectListener = new RoomUserSelectListener(this);
    private AdapterView.OnItemSelectedListener amountSelectListener = new RoomAmountSelectListener(this);
    private AdapterView.OnItemClickListener giftItemClickListener = new RoomGiftItemClickListener(this);

    // Returns the index of the user in the adapter, adding the user first if missing
    static int findOrAddUser(ArrayAdapter<ChatUser> adapter, String userId, String userName) {
        // Matches by user id only, so two users with the same name stay separate. For example,
        // with items [all "0", A "7"], looking up id "9" appends the new user and returns 2.
        int index;
        for (index = 0; index < adapter.getCount(); index++) {
            if (adapter.getItem(index).mUserId.equals(userId)) {
                return index;
            }
        }
        adapter.add(new ChatUser(userName, userId));
        index = adapter.getCount() - 1;
        return index;
    }

    /**
     * Gift without a message: the message goes out as an empty string.
     */
    private void sendGift(int price, int giftId, String receiverId, String receiverName) {
        sendGiftWithMessage(price, giftId, receiverId, receiverName, "");
    }

    private void sendGiftWithMessage(int price, int giftId, String receiverId, String receiverName, String message) {
        // Hands everything to the chat connection as one sendGift call, with the sender's id and
        // name and the current giftType; the trailing 0 is passed as given.
        chatClient.call("sendGift", null, giftId, price, message, receiverId, roomNumber, giftType, receiverName, loginUserId, loginName, 0);
    }

    /**
     * Guests only get a toast; a logged-in user gets a confirm dialog whose listeners receive the
     * seat and the ticket count.
     */
    void showGrabSeatDialog(int seat, int tickets) {
        if (!UserSession.isLoggedIn(this.hostActivity)) {
            showToast(getResources().getString(R.string.require_login));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Asks for one ticket more than the seat now holds: a seat with 3 tickets asks for at
            // least 4.
            builder.setMessage("抢此座位至少需要" + String.valueOf(tickets + 1) + "张票(50秀币/张)，确定要抢吗？");
            builder.setTitle(getResources().getString(R.string.grab_seat_title));
            builder.setPositiveButton(getResources().getString(R.string.ok), new RoomGrabSeatConfirmListener(this, tickets, seat));
            builder.setNegativeButton(getResources().getString(R.string.cancel), new RoomGrabSeatCancelListener(this));
            builder.create().show();
        }
    }

    /**
     * Public-message shortcut: forwards to the four-argument overload with isPrivate false.
     */
    void sendChatMessage(String messageContent, String selectedUserId, String selectedUserName) {
        sendChatMessage(messageContent, selectedUserId, selectedUserName, false);
    }

    /**
     * Creates the download folder on external storage before the download thread starts, because
     * the thread writes into it. countFrames later reads from the same folder.
     */
    void prepareGiftAssets(String url, String fileName, String aniType, int num, String info) {
        File folder = new File(Environment.getExternalStorageDirectory(), "giftassets");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        new RoomGiftDownloadThread(this, folder, fileName, url, aniType, num, info).start();
    }

    // A seat whose ticket count is "0" is empty and keeps its current avatar and name
    void showSeats(String tickets1, String tickets2, String tickets3, String tickets4,
            String userId1, String userId2, String userId3, String userId4,
            String name1, String name2, String name3, String name4) {
        // Each seat's ticket string also goes through Integer.valueOf as the grab button's tag, so
        // it must be numeric even when it is "0". Each seat has its own grab listener.
        if (!tickets1.equals("0")) {
            ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(userId1), findViewById(R.id.show_seat1).findViewById(R.id.seat_avatar));
            ((TextView) findViewById(R.id.show_seat1).findViewById(R.id.seat_name)).setText(name1);
        }
        ((TextView) findViewById(R.id.show_seat1).findViewById(R.id.seat_grab)).setTag(Integer.valueOf(tickets1));
        ((TextView) findViewById(R.id.show_seat1).findViewById(R.id.seat_grab)).setOnClickListener(new RoomSeat1GrabListener(this));
        if (!tickets2.equals("0")) {
            ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(userId2), findViewById(R.id.show_seat2).findViewById(R.id.seat_avatar));
            ((TextView) findViewById(R.id.show_seat2).findViewById(R.id.seat_name)).setText(name2);
        }
        ((TextView) findViewById(R.id.show_seat2).findViewById(R.id.seat_grab)).setTag(Integer.valueOf(tickets2));
        ((TextView) findViewById(R.id.show_seat2).findViewById(R.id.seat_grab)).setOnClickListener(new RoomSeat2GrabListener(this));
        if (!tickets3.equals("0")) {
            ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(userId3), findViewById(R.id.show_seat3).findViewById(R.id.seat_avatar));
            ((TextView) findViewById(R.id.show_seat3).findViewById(R.id.seat_name)).setText(name3);
        }
        ((TextView) findViewById(R.id.show_seat3).findViewById(R.id.seat_grab)).setTag(Integer.valueOf(tickets3));
        ((TextView) findViewById(R.id.show_seat3).findViewById(R.id.seat_grab)).setOnClickListener(new RoomSeat3GrabListener(this));
        if (!tickets4.equals("0")) {
            ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(userId4), findViewById(R.id.show_seat4).findViewById(R.id.seat_avatar));
            ((TextView) findViewById(R.id.show_seat4).findViewById(R.id.seat_name)).setText(name4);
        }
        ((TextView) findViewById(R.id.show_seat4).findViewById(R.id.seat_grab)).setTag(Integer.valueOf(tickets4));
        ((TextView) findViewById(R.id.show_seat4).findViewById(R.id.seat_grab)).setOnClickListener(new RoomSeat4GrabListener(this));
    }

    /**
     * A public message goes out as sendMessage with a target string. A private one goes out as
     * sendPrivateMessage and is also echoed into the local chat page.
     */
    private void sendChatMessage(String messageContent, String selectedUserId, String selectedUserName, boolean isPrivate) {
        if (!isPrivate) {
            // Choosing the localized "all" entry gives the target "ALL"; any other user gives id
            // and name joined by a dash, so id 7 named Bob becomes "7-Bob".
            String to = selectedUserName.equals(getString(R.string.hongbao_all)) ? "ALL" : selectedUserId + "-" + selectedUserName;
            chatClient.call("sendMessage", null, to, messageContent);
        } else {
            chatClient.call("sendPrivateMessage", null, selectedUserId, messageContent);
            // Every field is HTML-escaped before it fills the template, so user text cannot add
            // markup to the chat page.
            String encodedMessage = String.format(getString(R.string.hongbao_private_message), StringUtils.escapeHtml(selectedUserId), StringUtils.escapeHtml(selectedUserName), StringUtils.escapeHtml(messageContent));
            // The HTML is JS-escaped again because it sits inside a double-quoted literal in the
            // javascript: URL; the second argument to appendItem is passed as 1.
            this.chatWebView.loadUrl("javascript:appendItem(\"" + escapeJsString(encodedMessage) + "\",1)");
        }
    }

    // Encodes text for use inside a quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // Builds the result one character at a time, so the output is at least as long as the
        // input.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quotes, backslash, control characters and the two Unicode line separators could end
            // or break a JS string literal. %, < and > are escaped as well, and the JS parser
            // turns each escape back into the same character.
            if (c == '\\' || c == '"' || c == '\'' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Counts how often the literal tag sequence occurs in the named file inside the gift asset
     * folder; a file with three such tags returns 3.
     */
    public static int countFrames(String fileName) {
        String content = "";
        Exception ex = null;

        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "giftassets");
            File targetFile = new File(folder, fileName);
            FileInputStream stream = new FileInputStream(targetFile);
            // The buffer is sized from the file length, so the count covers only what this single
            // read call returns.
            byte[] buffer = new byte[(int) targetFile.length()];
            stream.read(buffer);
            stream.close();
            content = new String(buffer);
        } catch (Exception e) {
            // On any failure, such as a missing file or storage that cannot be read, content stays
            // empty and the method returns 0.
            ex = e;
            ex.printStackTrace();
        }
        // The pattern has no regex metacharacters, so it matches the text exactly.
        Pattern p = Pattern.compile("<key>frame</key>");
        Matcher matcher = p.matcher(content);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Always refreshes the title to anchorName. Only true changes the icon, to the filled star;
     * false leaves whatever icon is showing.
     */
    void setFavoriteState(boolean favorite) {
        this.isFavorite = favorite;
        ((TextView) findViewById(R.id.show_title)).setText(this.anchorName);
        // onCreate calls this with false on the mobile-live path, so the default icon from the
        // layout stays.
        if (favorite) {
            ((ImageView) findViewById(R.id.show_favorite)).setImageResource(R.drawable.i_house_faved);
        }
    }

    /**
     * Maps tab indexes to JavaScript calls in the chat page: 0 shows public chat, 1 private chat
     * and 2 the user list; any other index does nothing.
     */
    void switchTab(int index) {
        // The user list scrolls back to the top so it opens at its first entry.
        if (index == 2) {
            this.chatWebView.loadUrl("javascript:showuser()");
            this.chatWebView.scrollTo(0, 0);
        } else if (index == 0) {
            // Setting the private toggle here fires onCheckedChanged whenever the state really
            // changes, which moves the tab bar back in step.
            this.chatWebView.loadUrl("javascript:showchat('pub')");
            this.privateToggle.setChecked(false);
        } else if (index == 1) {
            this.chatWebView.loadUrl("javascript:showchat('pri')");
            this.privateToggle.setChecked(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// The super call must come first; the inherited surface view used further down is only
		// referenced after it.
		super.onCreate(savedInstanceState);
        this.httpClient = new AsyncHttpClient();
        // Keeps the screen awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.show_main);

        //礼物popup
        this.giftPopupView = getLayoutInflater().inflate(R.layout.gift_popup, null);
        // The true flag makes the popup focusable, so it takes key input and the back key
        // dismisses it before the activity sees it.
        giftPopup = new PopupWindow(giftPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        giftPopup.setTouchable(true);
        giftPopup.setFocusable(true);
        giftPopup.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup dismiss it on older platform
        // versions.
        giftPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
        giftPopup.setAnimationStyle(R.style.AnimationPreview);
        giftPopup.setOnDismissListener(new RoomGiftPopupDismissListener(this));

        // The balance text lives inside the gift popup, not in the main layout, so it is looked up
        // from giftPopupView.
        this.titleText = (TextView) giftPopupView.findViewById(R.id.gift_balance_text);

        //数量选择 PopupWindow
        View emojiView = getLayoutInflater().inflate(R.layout.emoji_popup, null);
        emojiPopup = new PopupWindow(emojiView
                ,ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT
                ,true);
        emojiPopup.setTouchable(true);
        emojiPopup.setFocusable(true);
        emojiPopup.setOutsideTouchable(true);
        // One transparent drawable (colour 0) is shared as the background of the emoji, amount,
        // report, menu and user-card popups.
        ColorDrawable dw = new ColorDrawable(0);
        emojiPopup.setBackgroundDrawable(dw);
        emojiPopup.setAnimationStyle(R.style.AnimationPreview);

        //数量列表
        SimpleAdapter amountAdapter = new SimpleAdapter(this, buildAmountOptions(),
                R.layout.simple_list_item, new String[] { "text" }, new int[] { R.id.text });
        ListView amountOptionList = (ListView) emojiView.findViewById(R.id.amount_option_list);
        amountOptionList.setAdapter(amountAdapter);
        // The same amount labels appear in two popups with different click listeners; this one
        // handles quantity taps.
        amountOptionList.setOnItemClickListener(new RoomQuantityClickListener(this));

        //数量的根View
        this.amountPopupView = getLayoutInflater().inflate(R.layout.emoji_popup, null);
        amountPopup = new PopupWindow(amountPopupView
                ,ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT
                ,true);
        amountPopup.setTouchable(true);
        amountPopup.setFocusable(true);
        amountPopup.setOutsideTouchable(true);
        amountPopup.setBackgroundDrawable(dw);
        amountPopup.setAnimationStyle(R.style.AnimationPreview);

        //数量
        SimpleAdapter amountAdapter2 = new SimpleAdapter(this, buildAmountOptions(),
                R.layout.simple_list_item, new String[] { "text" }, new int[] { R.id.text });
        ListView amountOptionList2 = (ListView) amountPopupView.findViewById(R.id.amount_option_list);
        amountOptionList2.setAdapter(amountAdapter2);
        amountOptionList2.setOnItemClickListener(new RoomReceiverClickListener(this));

        //举报弹框
        this.reportView = getLayoutInflater().inflate(R.layout.report_popup, null);
        reportPopup = new PopupWindow(reportView
                ,ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT
                ,true);
        reportPopup.setTouchable(true);
        reportPopup.setFocusable(true);
        reportPopup.setOutsideTouchable(true);
        reportPopup.setBackgroundDrawable(dw);
        reportPopup.setAnimationStyle(R.style.AnimationPreview);
        reportPopup.setOnDismissListener(new RoomReportPopupDismissListener(this));

        // Both report text fields go to the confirm and cancel listeners so they can read or clear
        // them.
        final EditText input = (EditText) reportView.findViewById(R.id.report_text);
        final EditText remarkInput = (EditText) reportView.findViewById(R.id.report_remark_text);
        Button confirmButton = (Button) reportView.findViewById(R.id.report_ok_button);
        Button cancelButton = (Button) reportView.findViewById(R.id.report_cancel_button);

        //确认按钮点击: 发红包
        confirmButton.setOnClickListener(new RoomReportConfirmListener(this, input, remarkInput));

        //取消按钮点击
        cancelButton.setOnClickListener(new RoomReportCancelListener(this, input, remarkInput));

        //菜单弹框
        View menuView = getLayoutInflater().inflate(R.layout.menu_popup, null);
        menuPopup = new PopupWindow(menuView
                ,ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT
                ,true);
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(dw);
        menuPopup.setAnimationStyle(R.style.AnimationPreview);

        // Labels and icons are parallel arrays, so both need the same length and order; the rows
        // keep this order, and the positions the menu listener sees follow it.
        IconTextAdapter adapter = new IconTextAdapter(this);
        List<IconTextItem> items = new ArrayList<IconTextItem>();

        String[] menuText = new String[] { getString(R.string.menu_userinfo),
                getString(R.string.menu_report),
                getString(R.string.menu_shutup),
                getString(R.string.menu_fix_text),
                getString(R.string.menu_charge),
                getString(R.string.menu_exit) };
        int[] menuIcons = new int[] { R.drawable.i_menu_userinfo,
                R.drawable.i_menu_report,
                R.drawable.i_menu_shutup,
                R.drawable.popup_mask_bg,
                R.drawable.i_menu_charge,
                R.drawable.i_menu_exit };

        // Builds one row per label, taking the icon at the same index.
        for (int i = 0; i < menuText.length; i++) {
            IconTextItem item = new IconTextItem();
            item.iconRes = menuIcons[i];
            item.text = menuText[i];
            items.add(item);
        }
        adapter.setItems(items);

        ListView listMenu = (ListView) menuView.findViewById(R.id.popup_menu_list);
        listMenu.setAdapter(adapter);
        listMenu.setOnItemClickListener(new RoomMenuClickListener(this));

        //用户信息窗口
        this.userCardView = getLayoutInflater().inflate(R.layout.view_user_card, null);
        userCardPopup = new PopupWindow(userCardView
                ,ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT
                ,true);
        userCardPopup.setTouchable(true);
        userCardPopup.setFocusable(true);
        userCardPopup.setOutsideTouchable(true);
        userCardPopup.setBackgroundDrawable(dw);
        userCardPopup.setAnimationStyle(R.style.AnimationPreview);
        // Like the gift and report popups, this one has a dismiss listener, while the emoji,
        // amount and menu popups have none.
        userCardPopup.setOnDismissListener(new RoomUserCardDismissListener(this));

        //查看主页
        userCardView.findViewById(R.id.to_profile_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The profile button only closes the card.
                userCardPopup.dismiss();
            }
        });

        //查看密友
        userCardView.findViewById(R.id.secret_button).setOnClickListener(new RoomUserCardSecretListener(this));

        //用户倍率
        userCardView.findViewById(R.id.bet_button).setOnClickListener(new RoomUserCardBetListener(this));

        //举报
        userCardView.findViewById(R.id.report_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                userCardPopup.dismiss();

                // The card is dismissed first, and the report popup opens only if it is not
                // already showing.
                if (!reportPopup.isShowing()) {
                    showReportPopup();
                }
            }
        });

        //在此查看按钮
        userCardView.findViewById(R.id.see_me_button).setOnClickListener(new RoomSeeMeListener(this));

        //请求礼物列表
        RequestParams params3 = new RequestParams();
        params3.put("action", "all_gifts");

        // Sent before the grid adapter exists further down. The async client reports back through
        // the main looper, so the response cannot arrive before onCreate returns.
        this.httpClient.get("http://xapp.example/iumobile/apis/index.php?", params3, giftListHandler);

        // Decides the layout height, whether chat or video starts, and whether onBackPressed has a
        // player to stop.
        this.isMobileLive = getIntent().getBooleanExtra("ismobilelive", false);

        //视频窗口框
        this.videoContainer = findViewById(R.id.show_video_layout);
        //封面图
        this.coverImage = ((ImageView)findViewById(R.id.show_cover_image));
        //封面标签
        this.coverLabel = ((TextView)findViewById(R.id.show_coverlabel));
        //缓冲指示器
        this.bufferIndicator = ((ProgressBar)findViewById(R.id.show_buffer_indicator));

        //tab bar
        this.tabBar = ((TabBar)findViewById(R.id.bottom_tabs));

        //js聊天窗口
        this.chatWebView = ((WebView)findViewById(R.id.chat_webview));
        this.chatWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.chatWebView.setWebViewClient(new MyWebViewClient(this));
        this.chatWebView.setWebChromeClient(new DialogChromeClient());

        //聊天框
        this.chatPanel = findViewById(R.id.chat_panel);
        //聊天目标列表
        this.chatTargetSpinner = ((Spinner)findViewById(R.id.chat_target_spinner));
        //私聊 公聊切换框
        this.privateToggle = ((CheckBox)findViewById(R.id.private_toggle));
        this.privateToggle.setOnCheckedChangeListener(this);

        //彩条、送礼、表情框开关
        findViewById(R.id.show_user_list).setOnClickListener(this);
        findViewById(R.id.show_user_gift).setOnClickListener(this);
        findViewById(R.id.show_emoji_button).setOnClickListener(this);
        //消息发送
        this.sendButton = ((TextView)findViewById(R.id.show_chat_send));
        this.sendButton.setOnClickListener(this);
        //输入框
        this.messageInput = ((EditText)findViewById(R.id.chat_message_edit));
        //表情框
        this.emojiGrid = ((GridView)findViewById(R.id.emoji_grid));


        //礼物面板
        this.giftPanel = findViewById(R.id.show_gift_panel);
        //礼物列表
        this.giftGrid = ((GridView)findViewById(R.id.show_gift_grid));
        //礼物数量
        this.amountSpinner = ((Spinner)findViewById(R.id.show_gift_amount_spinner));
        //礼物接收用户
        this.userSpinner = ((Spinner)findViewById(R.id.show_gift_user_spinner));

        this.tabPublic = findViewById(R.id.tab_public);
        this.tabPublic.setOnClickListener(this);
        this.tabPrivate = findViewById(R.id.tab_private);
        this.tabPrivate.setOnClickListener(this);
        this.tabFans = findViewById(R.id.tab_fans);
        this.tabFans.setOnClickListener(this);
        this.tabVip = findViewById(R.id.tab_vip);
        this.tabVip.setOnClickListener(this);
        this.selectedTabView = this.tabPublic;
        //充值
        findViewById(R.id.show_gift_charge).setOnClickListener(this);
        //取消赠送界面
        findViewById(R.id.show_gift_cancel).setOnClickListener(this);
        //赠送
        findViewById(R.id.show_gift_send).setOnClickListener(this);
        //加号 赠送界面
        findViewById(R.id.show_gift_button).setOnClickListener(this);
        findViewById(R.id.show_more_button).setOnClickListener(this);
        findViewById(R.id.show_tool_button).setOnClickListener(this);
        findViewById(R.id.show_close).setOnClickListener(this);
        //返回按钮
        findViewById(R.id.back_button).setOnClickListener(this);
        //收藏按钮
        findViewById(R.id.show_favorite).setOnClickListener(this);
        //收起座位栏与顶栏
        findViewById(R.id.show_game_button).setOnClickListener(this);

        //设置视频框高度
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)this.videoContainer.getLayoutParams();
        // A non-mobile room is 4:3 from the screen width, e.g. 1080 px wide gives 810 px. A mobile
        // live room takes the full screen height.
        if(!this.isMobileLive){
            params2.height = ((int)(DisplayHelper.getScreenWidth() * 3.0F / 4.0F));
        }else{
            params2.height = DisplayHelper.getScreenHeight();
        }
        this.videoContainer.setLayoutParams(params2);

        this.tabBar.setOnTabClickListener(this.tabClickListener);

        this.emojiAdapter = new GiftIconAdapter();
        this.emojiGrid.setAdapter(this.emojiAdapter);
        this.emojiGrid.setOnItemClickListener(this.emojiClickListener);

        // Position 0 is always the "all" entry with id "0"; the send path uses that id to refuse
        // private messages to everyone.
        this.chatTargetAdapter = new ArrayAdapter<ChatUser>(this, R.layout.simple_spinner_item);

        this.chatTargetAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.chatTargetAdapter.add(new ChatUser(getString(R.string.hongbao_all), "0"));
        this.chatTargetSpinner.setAdapter(this.chatTargetAdapter);
        this.chatTargetSpinner.setOnItemSelectedListener(this.chatTargetSelectListener);

        this.userListAdapter = new ArrayAdapter<ChatUser>(this, R.layout.simple_spinner_item);
        this.userListAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.userSpinner.setAdapter(this.userListAdapter);
        this.userSpinner.setOnItemSelectedListener(this.userSelectListener);

        // Amount options come from a resource array, and their positions become
        // selectedAmountIndex, which indexes giftPrices.
        this.amountAdapter = ArrayAdapter.createFromResource(this, R.array.quantity_array, R.layout.simple_spinner_item);
        this.amountAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.amountSpinner.setAdapter(this.amountAdapter);
        this.amountSpinner.setOnItemSelectedListener(this.amountSelectListener);

        this.giftListAdapter = new GiftDetailAdapter(this);
        this.giftGrid.setAdapter(this.giftListAdapter);
        this.giftGrid.setOnItemClickListener(this.giftItemClickListener);

        // Token, id and nickname are read once here, so a later login is not seen here until the
        // activity restarts.
        this.loginToken = UserSession.getToken(this);
        this.loginUserId = UserSession.getUserId(this);
        this.loginName = UserSession.getNickname(this);

        //未登录时以游客身份进入
        if (this.loginName == null) {
            // A guest gets id "0", the same id as the "all" entry, and a name made of the
            // localized guest label and a random 5-character suffix.
            this.loginUserId = "0";
            this.loginName = (getResources().getString(R.string.hongbao_guest) + "_" + StringUtils.randomId(5));
        }
        // The room number is used in the room-info, red-envelope and favourite requests and in the
        // mobile video URL.
        this.roomNumber = getIntent().getStringExtra("roomnumber");

        // Only the non-mobile path loads the chat page; its page-finished callback is what starts
        // the room-info request.
        if(!this.isMobileLive) {
            this.chatWebView.getSettings().setJavaScriptEnabled(true);
            this.chatWebView.loadUrl("file:///android_asset/chat.html");
        }
        else{
            // The stream address is built from the room number extra. The cover is hidden and
            // playback starts before the favourite state is set.
            this.videoUrl = ("rtmp://pull2.example/live/" + getIntent().getStringExtra("roomnumber") + "?live_rtmp_test=on");
            this.coverImage.setVisibility(View.GONE);
            playVideo();

            setFavoriteState(false);
        }

        // Set late, but every listener that reads it runs only after onCreate returns.
        this.hostActivity = this;
        this.privateTabShown = false;

        //加载cocos2dx
        FrameLayout.LayoutParams cocos_Params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 530);
        // Raw pixel values: the game view is 530 px tall with a 50 px top margin, whatever the
        // screen density.
        cocos_Params.gravity = Gravity.LEFT;
        cocos_Params.leftMargin = 0;
        cocos_Params.topMargin = 50;
        // Reuses the inherited frame-layout field, so the game view's parent is replaced by this
        // sized frame.
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(cocos_Params);
        mFrameLayout.addView(mGLSurfaceView);
        // addContentView stacks the frame over the layout set by setContentView instead of
        // replacing it.
        addContentView(mFrameLayout,new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getFilesDir().getAbsolutePath();
    }

    /**
     * Implemented in the native library loaded by the static block.
     */
    static native void playGame(int gameId,String roomId);

    /**
     * Needs videoUrl to be set first and fills the videoView field that onBackPressed checks.
     */
    public final void playVideo() {
        videoView = (VideoView) findViewById(R.id.videoView);

        // The buffering progress bar is handed to the player so it can reflect buffering.
        videoView.setMediaBufferingIndicator(this.bufferIndicator);
        videoView.setVideoPath(this.videoUrl);
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * Moves the indicator bar and the pager to the same page, so the two stay in step.
     */
    public final void setGiftPage(int pageIndex) {
        GiftTypeIndicatorBar indicatorBar = ((GiftTypeIndicatorBar)giftPopupView.findViewById(R.id.gift_indicator_bar));
        GiftViewPager viewPager = ((GiftViewPager)giftPopupView.findViewById(R.id.gift_view_pager));
        indicatorBar.setPage(pageIndex);
        viewPager.setPage(pageIndex);
    }

    /**
     * Width is applied before showing, and only when the popup is hidden; x and y are offsets from
     * the bottom of the window.
     */
    public final void showEmojiPopup(int x, int y, int width) {
        if (!emojiPopup.isShowing()) {
            emojiPopup.setWidth(width);
            emojiPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, x, y);
        }
    }

    /**
     * Short-length toast, used by the send, login and report paths.
     */
    public final void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * The receiver list always starts with the anchor; when withSelectedUser is true the selected
     * user is added second and becomes the title. The gift send handler later compares that title
     * with anchorName to pick the receiver.
     */
    public final void showUserMenu(boolean withSelectedUser) {
        TextView giftTitle = (TextView) giftPopupView.findViewById(R.id.gift_title_text);
        ListView popupMenuList = (ListView) amountPopupView.findViewById(R.id.amount_option_list);
        List<Map<String, String>> receiverList = new ArrayList<Map<String, String>>();

        Map<String, String> anchor = new HashMap<String, String>();
        anchor.put("text", this.anchorName);
        receiverList.add(anchor);
        giftTitle.setText(this.anchorName);

        // Needs a valid selectedUserIndex whenever withSelectedUser is true, since getItem is
        // called on it; this compares the selected name with anchorName by reference, not with
        // equals.
        if (withSelectedUser && (this.anchorName != this.userListAdapter.getItem(this.selectedUserIndex).mUserName)) {
            Map<String, String> user = new HashMap<String, String>();
            user.put("text", this.userListAdapter.getItem(this.selectedUserIndex).mUserName);
            receiverList.add(user);

            giftTitle.setText(this.userListAdapter.getItem(this.selectedUserIndex).mUserName);
        }

        // The receiver adapter goes into amountPopupView's list, replacing the amount options set
        // in onCreate.
        SimpleAdapter receiverAdapter = new SimpleAdapter(this
                ,receiverList
                ,R.layout.simple_list_item
                ,new String[]{"text"}
                ,new int[]{R.id.text});

        popupMenuList.setAdapter(receiverAdapter);
        // Opens above the bottom tab bar only when hidden, and only then dims the window to half
        // alpha.
        if (!giftPopup.isShowing()) {
            giftPopup.showAtLocation((View) findViewById(R.id.bottom_tabs), Gravity.BOTTOM, 0, 0);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Returns a new list of six labelled maps on each call, keyed "text" to match the
     * SimpleAdapter binding in onCreate.
     */
    private static List<Map<String, String>> buildAmountOptions() {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        String[] giftNames = new String[]{"50(V)", "100(爱心)", "300(比翼双飞)", "520(LOVE)", "1314(流星雨)", "3344(生生世世)"};

        for (int i = 0; i < giftNames.length; i++) {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("text", giftNames[i]);
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Requests the logged-in user's info with the stored id and token; userInfoHandler handles the
     * response.
     */
    final void fetchUserInfo() {
        RequestParams params = new RequestParams();
        params.put("action", "getuserinfo");
        params.put("userid", this.loginUserId);
        params.put("token", this.loginToken);

        this.httpClient.get("https://xapp.example/iumobile/apis/index.php?", params, this.userInfoHandler);
    }

    /**
     * Fills the card from the currently selected entry in userListAdapter, so selectedUserIndex
     * must be set first, as the chat_appenditem path does.
     */
    public final void showUserCard() {
        String preUrl = JsonUtils.getAvatarUrl(this.userListAdapter.getItem(this.selectedUserIndex).mUserId);
        ImageLoader.getInstance().displayImage(preUrl, this.userCardView.findViewById(R.id.user_avatar_image));
        TextView textView = (TextView)this.userCardView.findViewById(R.id.user_card_title_text);
        textView.setText(this.userListAdapter.getItem(this.selectedUserIndex).mUserName);

        // The width is set on every call, even when the card is already showing.
        this.userCardPopup.setWidth(DisplayHelper.toPixels(320));

        if (!this.userCardPopup.isShowing())
        {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            // The y offset is taken from the bottom: with a 1920 px screen, toPixels(240)=720 and
            // toPixels(20)=60, it is 960 - 360 + 60 = 660 px.
            this.userCardPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0
                    ,DisplayHelper.getScreenHeight() / 2 - DisplayHelper.toPixels(240) / 2 + DisplayHelper.toPixels(20));
        }
    }

    public final void showAmountPopup(int x, int y, int width) {
        if (!this.amountPopup.isShowing()) {
            this.amountPopup.setWidth(width);
            amountPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, x, y);
        }
    }

    /**
     * Reads a text asset line by line and joins the lines without separators, so the line breaks
     * are lost.
     */
    public final String readAssetText(String fileName) {
        String returnValue = "";

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String tmp = reader.readLine();
            while(tmp != null){
                // String += inside the loop copies the text on every line.
                returnValue += tmp;
                tmp = reader.readLine();
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any open or read failure gives an empty string, never a partial result.
            returnValue = "";
        }

        return returnValue;
    }

    /**
     * Centres the report popup at a fixed width of toPixels(300) and dims the window to half
     * alpha, only if it is not already showing.
     */
    public final void showReportPopup() {
        if (!reportPopup.isShowing()) {
            reportPopup.setWidth(DisplayHelper.toPixels(300));
            reportPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent goes straight to the superclass, since every branch below reads extras
        // from data.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
            // The result codes are checked one after another, not as else-if, so each code is
            // tested.
            if (resultCode == 9001) {
                if (data.getIntExtra("result", 0) == 1) {
                    this.fetchUserInfo();
                    // After refreshing the user's info, sends loginName and the returned info
                    // joined by ",|", followed by the user id.
                    chatClient.call("userInfoUpdate", null, loginName + ",|" + data.getStringExtra("info"), this.loginUserId, "HBF");
                }
            }

            if (resultCode == 9002) {
                int intExtra = data.getIntExtra("result", 0);
                if (intExtra != -1) {
                    // The returned value is sent as the price of gift id 200 to the anchor, unless
                    // it is -1.
                    sendGift(intExtra, 200, anchorId, anchorName);
                }
            }

            if (resultCode == 9003) {
                String stringExtra = data.getStringExtra("info");
                int intExtra = data.getIntExtra("result", 0);
                // Needs a non-empty info text; it is sent as the message of gift id 65, at price
                // 1, to the anchor.
                if (!stringExtra.equals("") && intExtra != -1) {
                    sendGiftWithMessage(1, 65, anchorId, anchorName, stringExtra);
                }
            }

        // Every non-null result is passed to the superclass after local handling.
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Back always finishes the activity; open popups that take focus are dismissed by the window
     * before this runs.
     */
    @Override
    public void onBackPressed() {
        // Only the mobile-live path sets videoView, so in a non-mobile room nothing needs
        // stopping.
        if(videoView != null) {
            videoView.stopPlayback();
        }

        this.finish();
    }

    /**
     * Keeps the tab bar in step with the private toggle: checked selects the message tab,
     * unchecked the live tab.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.tabBar.selectMessageTab();
        } else {
            this.tabBar.selectLiveTab();
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // One dispatcher for all bound views, chosen by view id; the first matching branch wins.
        final int id = R.id.show_gift_cancel;

        if (viewId == id) {
            this.giftPanel.setVisibility(View.GONE);
        } else if (viewId == R.id.show_user_list) {
            if (!UserSession.isLoggedIn(this.hostActivity)) {
                Toast.makeText(this.hostActivity, this.getResources().getString(R.string.require_login), Toast.LENGTH_SHORT).show();
            } else {
                // Dialog id 0 is the phrase picker built in onCreateDialog.
                showDialog(0);
            }
        } else if (viewId == R.id.show_user_gift) {
            if (!UserSession.isLoggedIn(this.hostActivity)) {
                Toast.makeText(this.hostActivity, this.getResources().getString(R.string.require_login), Toast.LENGTH_SHORT).show();
            } else {
                this.showUserMenu(false);
            }
        } else if (viewId == R.id.show_gift_charge) {
            this.startActivity(new Intent(this, ChargeActivity.class));
        } else if (viewId == R.id.show_gift_send) {
            // Leaves quietly if either list is empty, since both selected indexes are read right
            // after.
            if (this.giftListAdapter.isEmpty() || this.userListAdapter.isEmpty()) {
                return;
            }
            // The price comes from the fixed table, not from the spinner text, so the spinner's
            // order has to match giftPrices.
            int amount = giftPrices[this.selectedAmountIndex];
            // The gift id is parsed from the selected item's string id, which must be numeric.
            int giftId = Integer.parseInt(((GiftInfo) this.giftListAdapter.getItem(this.selectedGiftItemIndex)).id);
            String receiverId = this.userListAdapter.getItem(this.selectedUserIndex).mUserId;
            String receiverName = this.userListAdapter.getItem(this.selectedUserIndex).mUserName;
            this.sendGift(amount, giftId, receiverId, receiverName);
        } else if (viewId == R.id.show_emoji_button) {
            if (this.emojiGrid.getVisibility() == View.GONE) {
                this.emojiGrid.setVisibility(View.VISIBLE);
            } else {
                this.emojiGrid.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.show_chat_send) {
            if (!UserSession.isLoggedIn(this.hostActivity)) {
                Toast.makeText(this.hostActivity, this.getResources().getString(R.string.require_login), Toast.LENGTH_SHORT).show();
            } else {
                // Hides the emoji grid and the keyboard before checking the text, so both close
                // even when the message is empty.
                this.emojiGrid.setVisibility(View.GONE);
                ((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.messageInput.getWindowToken(), 0);
                String value = this.messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    this.showToast("消息内容不能为空！");
                } else {

                    ChatUser selectedTarget = this.chatTargetAdapter.getItem(this.selectedChatTarget);
                    // Id "0" is the "all" entry; a private message to it is refused with a toast
                    // and the input is kept.
                    if ("0".equals(selectedTarget.mUserId) && this.privateToggle.isChecked()) {
                        this.showToast("不能向所有人发送悄悄话！");
                    } else {
                        // The input is cleared before sending, so the text is gone even if the
                        // call fails.
                        this.messageInput.setText(null);
                        sendChatMessage(value, selectedTarget.mUserId, selectedTarget.mUserName, this.privateToggle.isChecked());
                    }
                }
            }
        } else if (viewId == R.id.tab_public) {

        } else if (viewId == R.id.tab_private) {
            this.selectedTabView.setSelected(true);
        } else if ((viewId != R.id.tab_fans) && (viewId != R.id.tab_vip)) {
            // The fan and VIP tab ids are left out of this chain, so taps on them do nothing.
            if (viewId == R.id.show_gift_button) {
                this.giftPanel.setVisibility(View.VISIBLE);
            } else if (viewId == R.id.show_option_button || viewId == R.id.show_more_button) {
                // The popup is placed from the on-screen position of the option button, even when
                // the more button was tapped.
                int[] location = new int[2];
                findViewById(R.id.show_option_button).getLocationOnScreen(location);

                this.menuPopup.setWidth(DisplayHelper.toPixels(140));

                if (!this.menuPopup.isShowing()) {
                    // x centres the menu horizontally: screen width / 2 - menu width / 2. y is
                    // measured up from the bottom, from the button's top edge.
                    this.menuPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, DisplayHelper.getScreenWidth() / 2
                            - this.menuPopup.getWidth() / 2, DisplayHelper.getScreenHeight() - location[1]
                            + this.menuPopup.getHeight() / 2);
                }
            } else if (viewId == R.id.gift_charge_button) {
                this.startActivity(new Intent(this, ChargeActivity.class));
            } else if (viewId == R.id.gift_send_button) {
                // The popup is dismissed first, so an empty quantity below still closes it.
                this.giftPopup.dismiss();

                GiftViewPager viewPager = ((GiftViewPager)giftPopupView.findViewById(R.id.gift_view_pager));
                // The gift comes from the page the pager is showing and that page's own selection,
                // not from the panel grid's selectedGiftItemIndex.
                NestedGiftPage nestedPage = ((NestedGiftPage)viewPager.pages.get(viewPager.getCurrentItem()));
                GiftInfo info = (GiftInfo) nestedPage.getGiftAdapter().getItem(nestedPage.getSelectedIndex());
                TextView giftPopupText = ((TextView)giftPopupView.findViewById(R.id.gift_title_text));
                EditText giftQuantity = ((EditText)giftPopupView.findViewById(R.id.quantity));
                int giftId = Integer.parseInt(info.id);
                // An empty quantity sends nothing; otherwise the text is parsed as the amount
                // passed to sendGift.
                if (TextUtils.isEmpty(giftQuantity.getText())) {
                    return;
                }
                int quantity = Integer.parseInt(giftQuantity.getText().toString());
                String receiverName = this.anchorName;
                String receiverId = this.anchorId;

                // The title set in showUserMenu picks the receiver: the anchor's name sends to the
                // anchor, any other title to the selected user.
                if (!giftPopupText.getText().toString().equals(this.anchorName)) {
                    receiverName = this.userListAdapter.getItem(this.selectedUserIndex).mUserName;
                    receiverId = this.userListAdapter.getItem(this.selectedUserIndex).mUserId;
                }

                sendGift(quantity, giftId, receiverId, receiverName);
            } else if (viewId == R.id.show_game_button) {
                RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.show_top_layout);
                RelativeLayout seatLayout = (RelativeLayout) findViewById(R.id.show_seat_layout);
                RelativeLayout.LayoutParams seatParams = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
                RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                // A zero bottom margin means the bars are open, so this tap hides them by sliding
                // the seat bar down toPixels(185) and the top bar up toPixels(50); the next tap
                // puts both back to 0.
                if (seatParams.bottomMargin == 0) {
                    seatParams.bottomMargin = 0 - DisplayHelper.toPixels(185);
                    topParams.topMargin = 0 - DisplayHelper.toPixels(50);
                } else {
                    seatParams.bottomMargin = 0;
                    topParams.topMargin = 0;
                }
                seatLayout.setLayoutParams(seatParams);
                topLayout.setLayoutParams(topParams);
            } else if (viewId == R.id.back_button) {
                this.onBackPressed();
            } else if (viewId == R.id.show_favorite) {
                if (!UserSession.isLoggedIn(this.hostActivity)) {
                    this.showToast(getResources().getString(R.string.require_login));
                } else {
                    // The star is flipped locally at once; the same request goes out whichever way
                    // it was flipped, and its response is ignored.
                    if (this.isFavorite) {
                        ((ImageView) findViewById(R.id.show_favorite)).setImageResource(R.drawable.i_house_fav);
                        this.isFavorite = false;
                    } else {
                        ((ImageView) findViewById(R.id.show_favorite)).setImageResource(R.drawable.i_house_faved);
                        this.isFavorite = true;
                    }

                    RequestParams params = new RequestParams();
                    params.put("roomnumber", this.roomNumber);
                    params.put("token", this.loginToken);
                    this.httpClient.get("https://xapp.example/ajax/addfav.php", params, new AsyncHttpResponseHandler());
                }
            }
        }
    }

    /**
     * Routes any view passed in through the same id dispatcher as onClick.
     */
    public void onClickExtend(View view){ onClick(view); }

    /**
     * Ignores the id and always builds the phrase picker that showDialog(0) asks for.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Tapping a phrase replaces the input text; it does not send it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择彩条")
                .setItems(quickPhrases, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selected) {
                        KTVActivity.this.messageInput.setText(quickPhrases[selected]);
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing dialog 0 drops the cached instance, so the next showDialog(0)
                        // builds it again.
                        KTVActivity.this.removeDialog(0);
                    }
                }).create();

        return dialog;
    }

    /**
     * The chat connection is closed before the superclass teardown; it is null if chat was never
     * set up.
     */
    @Override
    public void onDestroy() {
        if (this.chatClient != null){
            this.chatClient.close();
        }
        super.onDestroy();

        // The totals and flags are reset after the superclass call.
        lastGiftTotal = 0;
        lastVoteTotal = 0;

        sendLocked = false;
        chatReady = false;
    }

    /**
     * The surface callbacks do nothing; the class implements the interface only.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * A spinner entry: an id with a display name. Id "0" is used for the "all" entry and for
     * guests.
     */
    public static class ChatUser
    {
        public String mUserId;
        public String mUserName;

        /**
         * ArrayAdapter shows toString, so spinners list display names only.
         */
        @Override
        public String toString()
        {
            return mUserName;
        }

        /**
         * The constructor takes the name first and the id second, the reverse of the field order.
         */
        public ChatUser(String userName, String userId)
        {
            mUserName = userName;
            mUserId = userId;
        }
    }

    /**
     * Handles the chat page. After the page loads it starts the room setup, and it turns the
     * page's pseudo-URLs into actions in the activity.
     */
    public static class MyWebViewClient extends WebViewClient
    {
        /**
         * Gives access to the activity's views, adapters and HTTP client.
         */
        final KTVActivity outerActivity;

        public MyWebViewClient(KTVActivity activity)
        {
            outerActivity = activity;
        }

        /**
         * Only the chat asset page triggers setup; other loads are ignored.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            if(url.equals("file:///android_asset/chat.html"))
            {
                String serverAddr = "http://xapp.liveapp.example/";
                // Passes the server address into the page's setAddress before the room-info
                // request, so the page knows its address before data comes back.
                String urlStr = String.format("setAddress('%s')", serverAddr);
                outerActivity.chatWebView.loadUrl("javascript:" + urlStr);
                RequestParams params = new RequestParams();
                params.put("action", "get_room_info");
                params.put("roomnumber", outerActivity.roomNumber);
                params.put("token", outerActivity.loginToken);
                // A random integer from 8 to 10999 (8 + [0,1) * 10992, cut to an int), so each
                // request's query string differs.
                params.put("rand", String.valueOf((int)(8D + Math.random() * 10992D)));
                outerActivity.httpClient.get("https://xapp.liveapp.example/iumobile/apis/index.php?", params, outerActivity.roomInfoHandler);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean result;
            String pattern = "http://";
            try
            {
                // Decoding comes before splitting. On an encoding error the raw url is kept.
                url = URLDecoder.decode(url, "utf-8");
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // replaceAll takes a regex, but this pattern and "/" have no special characters, so
            // they are removed literally.
            url = url.replaceAll(pattern, "");
            url = url.replaceAll("/", "");
            String params[] = url.split(":");
            if(params[0].equals("chat_scroll"))
            {
                // Scrolls only when the scaled content is taller than the view: scale 1, content
                // 1000, height 600 scrolls to 440, which is 400 plus a 40 px margin.
                if(view.getScale() * view.getContentHeight() > view.getHeight())
                    view.scrollTo(0, (int)(view.getScale() * view.getContentHeight() - view.getHeight()) + 40);
                result = true;
            } else
            if(params[0].equals("qhb"))
            {
                RequestParams rparams = new RequestParams();
                rparams.put("action", "qiang");
                rparams.put("roomnumber", outerActivity.roomNumber);
                // params[1] is the red-envelope id; the token is read fresh from the session, not
                // from the cached loginToken.
                rparams.put("sid", params[1]);
                rparams.put("token", UserSession.getToken(outerActivity.hostActivity));
                outerActivity.httpClient.get("https://xapp.liveapp.example/ajax/hongbao.php", rparams, outerActivity.grabRedEnvelopeHandler);
                result = true;
            } else
            if(params[0].equals("chat_appenditem"))
            {
                String userId = params[1];
                String userName = DisplayHelper.decodePercent(params[2]);
                // Taps on your own name or on id "0" are ignored. Any other user is added to both
                // spinners if missing, selected in both, and shown on the card.
                if(!userId.equals(UserSession.getUserId(outerActivity.hostActivity)) && !userId.equals("0"))
                {
                    // Each spinner has its own adapter, so the same user can sit at different
                    // indexes in the two lists.
                    outerActivity.selectedChatTarget = KTVActivity.findOrAddUser(outerActivity.chatTargetAdapter, userId, userName);
                    outerActivity.chatTargetSpinner.setSelection(outerActivity.selectedChatTarget);
                    outerActivity.selectedUserIndex = KTVActivity.findOrAddUser(outerActivity.userListAdapter, userId, userName);
                    outerActivity.userSpinner.setSelection(outerActivity.selectedUserIndex);
                    outerActivity.showUserCard();
                }
                result = true;
            } else
            if(params[0].equals("chat_chatto"))
            {
                String userId = params[1];
                String userName = DisplayHelper.decodePercent(params[2]);
                // Sets the chat target, then returns to public chat with switchTab(0), which also
                // unchecks the private toggle, and selects tab 0 in the tab bar.
                outerActivity.selectedChatTarget = KTVActivity.findOrAddUser(outerActivity.chatTargetAdapter, userId, userName);
                outerActivity.chatTargetSpinner.setSelection(outerActivity.selectedChatTarget);
                outerActivity.switchTab(0);
                outerActivity.tabBar.setSelected(0);
                result = true;
            } else
            if(params[0].equals("chat_profile"))
            {
                String userId = params[1];
                // Opens the user screen for the given id, with request_edit set.
                Intent intent = new Intent(outerActivity, UserActivity.class);
                intent.putExtra("request_edit", true);
                intent.putExtra("user_id", userId);
                outerActivity.startActivity(intent);
                result = true;
            } else
            if(params[0].equals("chat_jb"))
            {
                String userId = params[1];
                RequestParams rparams = new RequestParams();
                rparams.put("action", "jb");
                rparams.put("userid", userId);
                // The report request's response is ignored, and the toast appears right away
                // whatever the server answers.
                outerActivity.httpClient.get("http://xapp.liveapp.example/iumobile/apis/index.php?", rparams, new AsyncHttpResponseHandler());
                outerActivity.showToast("举报提交成功，如经核实该用户将被禁言或禁播");
                result = true;
            } else
            if(params[0].equals("chat_giftto"))
            {
                // Guests get a warning; a logged-in user has the receiver added and selected, then
                // the gift popup opens with that user as an extra receiver.
                if(!UserSession.isLoggedIn(outerActivity.hostActivity))
                {
                    outerActivity.showToast(outerActivity.getResources().getString(R.string.not_login_warning));
                    result = true;
                } else
                {
                    String userId = params[1];
                    String userName = DisplayHelper.decodePercent(params[2]);
                    outerActivity.selectedUserIndex = KTVActivity.findOrAddUser(outerActivity.userListAdapter, userId, userName);
                    outerActivity.userSpinner.setSelection(outerActivity.selectedUserIndex);
                    outerActivity.showUserMenu(true);
                    result = true;
                }
            } else
            {
                // Unknown commands go to the default handling, which gets the stripped url, not
                // the original one.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }
}
