/*
 * A row that announces one received gift. The constructor inflates gift_pop_layout into this view,
 * binds its children and loads six view animations, putting listener objects on four of them.
 * showGift fills in the sender, quantity, gift name and combo count, hands avatar and gift image
 * URLs built by StrUtils to avatorIv and giftIv, and slides the row in. updateCombo refreshes the
 * sender and count and replays the count's scale animation. setListener stores the
 * GiftItemListener and starts the fade-out. What follows each animation is up to those listener
 * classes.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.j;
import com.milazo.live.R;
import com.milazo.live.bean.chat.ChatGiftMsg;
import com.milazo.live.util.GiftComboUtils;
import com.milazo.live.util.StrUtils;
import com.milazo.live.view.MagicTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 显示收到的礼物及连击动画
 */

public class GiftReciveItem extends AutoRelativeLayout {

    public GiftItemListener itemListener;
    Animation scaleAnimation;

    private Context context;

    @BindView(R.id.avator)
    RoundedImageView avatorIv;
    @BindView(R.id.gift_des)
    TextView giftDesTv;
    @BindView(R.id.gift)
    ImageView giftIv;
    @BindView(R.id.sender_name)
    TextView senderName;
    @BindView(R.id.groupum_tv)
    TextView groupNum;
    @BindView(R.id.combo_hint)
    TextView comboHint;
    @BindView(R.id.combo_num)
    MagicTextView comboName;


    private Animation slideInAnimation;
    Animation slideOutAnimation;
    private Animation comboNameAnimation;
    private Animation fadeAnimation;
    Animation comboFadeAnimation;

    public GiftReciveItem(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {


        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToRoot true makes the inflated children part of this row, and
        // binding has to follow the inflate.
        View rootView = inflater.inflate(R.layout.gift_pop_layout, this, true);

        ButterKnife.bind(this, rootView);

        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scalein);
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        comboNameAnimation = AnimationUtils.loadAnimation(context, R.anim.scale1);
        comboFadeAnimation = AnimationUtils.loadAnimation(context, R.anim.combo_fadeout);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out);


        // scaleAnimation and slideOutAnimation get no listener here.
        slideInAnimation.setAnimationListener(new SlideInListener(this));
        comboNameAnimation.setAnimationListener(new ComboNameListener(this));
        comboFadeAnimation.setAnimationListener(new ComboFadeListener(this));
        fadeAnimation.setAnimationListener(new FadeOutListener(this));

    }


    public void showGift(ChatGiftMsg msg) {
        senderName.setText(msg.getFromUsername() + "");
        groupNum.setText("x " + msg.getGiftnum());
        giftDesTv.setText("赠送了" + msg.getGiftName());
        GiftComboUtils.handleComboCount(msg.getComboCount());
        comboName.setText("X " + msg.getComboCount());
        // A combo count equal to the string 0 is shown as X 1 rather than X 0.
        if ("0".equals(msg.getComboCount())) {
            groupNum.setText("x " + msg.getGiftnum());
            comboName.setText("X 1");
        }
        // Only a quantity of exactly one hides the x N label and the combo hint; other quantities
        // leave their visibility unchanged.
        if (msg.getGiftnum() == 1) {
            groupNum.setVisibility(INVISIBLE);
            comboHint.setVisibility(INVISIBLE);
        }

        j.b(context).a(StrUtils.getAvatarUrl(msg.getFromUserid())).j().a().a(R.mipmap.default_user_avatar).c().a(avatorIv);
        // A .gif anywhere in the image path selects the chain using k() instead of j(); the two
        // chains are otherwise the same.
        if (msg.getGiftimg().contains(".gif")) {
            j.b(context).a(StrUtils.getImageUrl(msg.getGiftimg())).k().a().a(R.mipmap.gift_default).a(giftIv);
        }else {
            j.b(context).a(StrUtils.getImageUrl(msg.getGiftimg())).j().a().a(R.mipmap.gift_default).a(giftIv);
        }

        startAnimation(slideInAnimation);
    }

    public void setListener(GiftItemListener listener) {
        // The listener is stored before fadeAnimation starts, so it is in place before any fade
        // callback runs.
        this.itemListener = listener;
        startAnimation(fadeAnimation);
    }

    public void updateCombo(ChatGiftMsg msg) {
        senderName.setText(msg.getFromUsername() + "");
        // Unlike showGift, the quantity text is only rewritten for a combo count of 0, and only
        // the count view animates.
        comboName.setText("X " + msg.getComboCount());
        if ("0".equals(msg.getComboCount())) {
            groupNum.setText("x " + msg.getGiftnum());
            comboName.setText("X 1");
        }
        comboName.startAnimation(comboNameAnimation);
    }

}
