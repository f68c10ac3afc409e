/*
 * Shows the guard purchase screen for one anchor. onCreate reads the anchor id, nickname, room
 * number and guard flag from the launching Intent, fills the header and builds the purchase pop-up
 * once. It also highlights the first of four plan tiles. onClick keeps exactly one tile
 * highlighted and stores that plan's cost in price, the only state shared between tile selection
 * and the commit button. On commit, the balance from UserCoinUtils is compared with price. If it
 * is enough, the window is dimmed and the pop-up is shown with the text and month count that match
 * price.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.common.BaseActivity;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.UserCoinUtils;
import com.milazo.live.view.fullRoom.GuardBuyPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 守护详情页
 */
public class GuardActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.anchor_iv)
    RoundedImageView anchorIv;
    @BindView(R.id.anchor_nickname_tv)
    TextView anchorNicknameTv;
    @BindView(R.id.anchor_id_tv)
    TextView anchorIdTv;
    /**
     * Tile 1 has only time and money text views, while tiles 2 to 4 also have an extra text view,
     * so each repaint recolours two views for tile 1 and three for the others.
     */
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.time1_tv)
    TextView time1Tv;
    @BindView(R.id.money1_tv)
    TextView money1Tv;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.time2_tv)
    TextView time2Tv;
    @BindView(R.id.extra2_tv)
    TextView extra2Tv;
    @BindView(R.id.money2_tv)
    TextView money2Tv;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.time3_tv)
    TextView time3Tv;
    @BindView(R.id.extra3_tv)
    TextView extra3Tv;
    @BindView(R.id.money3_tv)
    TextView money3Tv;
    @BindView(R.id.layout4)
    RelativeLayout layout4;
    @BindView(R.id.time4_tv)
    TextView time4Tv;
    @BindView(R.id.extra4_tv)
    TextView extra4Tv;
    @BindView(R.id.money4_tv)
    TextView money4Tv;
    /**
     * Only the label of this button depends on the isGuard extra; the click path in onClick is the
     * same for opening and renewing.
     */
    @BindView(R.id.commit_tv)
    TextView commitTv;

    //价格
    private int price = 28000;

    //守护弹出框
    private GuardBuyPopWindow popWindow;

    //是否开通守护
    private boolean guard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guard);
        // Binding must follow setContentView because the views are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);

        title.setText(R.string.open_guard);
        final String anchorId = getIntent().getStringExtra("anchorId");
        String anchorNickname = getIntent().getStringExtra("anchorNickname");
        String roomNumber = getIntent().getStringExtra("roomNumber");
        // When the extra is missing the flag defaults to false, so the button shows the open label
        // rather than the renew label.
        guard = getIntent().getBooleanExtra("isGuard", false);

        if (guard) {
            commitTv.setText(getString(R.string.renew_opening));
        } else {
            commitTv.setText(getString(R.string.open_guard));
        }

        anchorNicknameTv.setText(anchorNickname);
        anchorIdTv.setText(anchorId);

        // The pop-up is created once per activity with the room number and reused on every commit,
        // with only its text replaced through setGuardInfo.
        popWindow = new GuardBuyPopWindow(this, roomNumber);

        // This starting look repeats the layout1 branch of onClick so that the highlighted tile
        // agrees with the default price of 28000; changing either one requires changing the other.
        layout1.setBackgroundResource(R.drawable.variety_selected_bg);
        time1Tv.setTextColor(getResources().getColor(R.color.main_color));
        money1Tv.setTextColor(getResources().getColor(R.color.main_color));

        layout2.setBackgroundResource(R.drawable.guard_normal_bg);
        time2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        extra2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        money2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

        layout3.setBackgroundResource(R.drawable.guard_normal_bg);
        time3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        extra3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        money3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

        layout4.setBackgroundResource(R.drawable.guard_normal_bg);
        time4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        extra4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
        money4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));


        // The avatar URL is built from the anchor id, decoded as a static bitmap and
        // centre-cropped, with the square default avatar shown until loading finishes and no
        // transition animation.
        com.bumptech.glide.Glide.with(this)
                .load(JsonUtils.getAvatarUrl(anchorId))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.default_avatar_square)
                .dontAnimate()
                .into(anchorIv);

    }

    /**
     * Every tile case repaints all four tiles instead of only the old and new ones, so no record
     * of the previous selection is needed. Each case then sets price to a multiple of 28000: 3
     * months is 84000 = 3 × 28000, 6 months is 168000, and 1 year is 336000.
     */
    @OnClick({R.id.back_btn, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.layout1: //选个月
                layout1.setBackgroundResource(R.drawable.variety_selected_bg);
                time1Tv.setTextColor(getResources().getColor(R.color.main_color));
                money1Tv.setTextColor(getResources().getColor(R.color.main_color));

                layout2.setBackgroundResource(R.drawable.guard_normal_bg);
                time2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout3.setBackgroundResource(R.drawable.guard_normal_bg);
                time3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout4.setBackgroundResource(R.drawable.guard_normal_bg);
                time4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                // These price values must stay equal to the constants tested in the commit branch,
                // which picks the pop-up text by exact match on price.
                price = 28000;
                break;
            case R.id.layout2: //选3个月
                layout1.setBackgroundResource(R.drawable.guard_normal_bg);
                time1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout2.setBackgroundResource(R.drawable.variety_selected_bg);
                time2Tv.setTextColor(getResources().getColor(R.color.main_color));
                extra2Tv.setTextColor(getResources().getColor(R.color.main_color));
                money2Tv.setTextColor(getResources().getColor(R.color.main_color));

                layout3.setBackgroundResource(R.drawable.guard_normal_bg);
                time3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout4.setBackgroundResource(R.drawable.guard_normal_bg);
                time4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                price = 84000;
                break;
            case R.id.layout3: //选6个月
                layout1.setBackgroundResource(R.drawable.guard_normal_bg);
                time1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout2.setBackgroundResource(R.drawable.guard_normal_bg);
                time2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout3.setBackgroundResource(R.drawable.variety_selected_bg);
                time3Tv.setTextColor(getResources().getColor(R.color.main_color));
                extra3Tv.setTextColor(getResources().getColor(R.color.main_color));
                money3Tv.setTextColor(getResources().getColor(R.color.main_color));

                layout4.setBackgroundResource(R.drawable.guard_normal_bg);
                time4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money4Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                price = 168000;
                break;
            case R.id.layout4: //选1年
                layout1.setBackgroundResource(R.drawable.guard_normal_bg);
                time1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money1Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout2.setBackgroundResource(R.drawable.guard_normal_bg);
                time2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money2Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout3.setBackgroundResource(R.drawable.guard_normal_bg);
                time3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                extra3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));
                money3Tv.setTextColor(getResources().getColor(R.color.text_color_black_5f5f5f));

                layout4.setBackgroundResource(R.drawable.variety_selected_bg);
                time4Tv.setTextColor(getResources().getColor(R.color.main_color));
                extra4Tv.setTextColor(getResources().getColor(R.color.main_color));
                money4Tv.setTextColor(getResources().getColor(R.color.main_color));

                price = 336000;
                break;
            case R.id.commit_tv:
                try {
                    // The value parsed here is the coin balance, not an id. A null, non-numeric or
                    // out-of-int-range string makes Integer.parseInt throw NumberFormatException,
                    // which ends the click with only a stack trace: no toast and no pop-up.
                    int userId = Integer.parseInt(UserCoinUtils.getCoins());
                    // The comparison is strict, so a balance equal to the price is allowed.
                    // Example: a balance of 30000 with the 3-month price of 84000 gives 30000 <
                    // 84000, so the shortage toast is shown and nothing is dimmed.
                    if (userId < price) {//余额不足
                        ToastUtils.show(this, getString(R.string.coin_shortage));
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

                // The activity window is dimmed to half opacity only after the balance check has
                // passed, so a failed check leaves the screen unchanged.
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                lp.alpha = 0.5f;
                this.getWindow().setAttributes(lp);

                // Each branch passes the plan name joined with the flag string, the plan hint, and
                // the month count as text. For example, price 168000 selects the guard_3 strings
                // and "6".
                if (price == 28000) {
                    popWindow.setGuardInfo(getString(R.string.guard_1) + getString(R.string.flag), getString(R.string.guard_1_hint), "1");
                    // The pop-up is anchored to the bottom of the window's decor view with zero x
                    // and y offsets.
                    popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                } else if (price == 84000) {
                    popWindow.setGuardInfo(getString(R.string.guard_2) + getString(R.string.flag), getString(R.string.guard_2_hint), "3");
                    popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                } else if (price == 168000) {
                    popWindow.setGuardInfo(getString(R.string.guard_3) + getString(R.string.flag), getString(R.string.guard_3_hint), "6");
                    popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                } else if (price == 336000) {
                    popWindow.setGuardInfo(getString(R.string.guard_4) + getString(R.string.flag), getString(R.string.guard_4_hint), "12");
                    popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                }

                break;
        }
    }
}
