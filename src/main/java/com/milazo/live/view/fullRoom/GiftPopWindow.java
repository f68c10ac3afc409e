/*
 * A full-width bottom popup for sending gifts. The constructor inflates gift_pop_window, binds
 * views with ButterKnife and shows the stored coin balance. It also configures the combo send
 * button in comboLayout and prepares a second popup whose five quantity options share one
 * GroupNumClickListener. setGiftCategories then fills the ViewPager with one GiftPage per category
 * and links the tabs to it. sendGiftCombo forwards a send to the registered GiftComboListener
 * using the quantity shown in groupNumTv, while updateComboState and setGroupNum reset or change
 * that quantity.
 */
package com.milazo.live.view.fullRoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.act.ChargeActivity;
import com.milazo.live.adapter.FavorPagerAdapter;
import com.milazo.live.bean.GiftBean;
import com.milazo.live.util.DensityUtils;
import com.milazo.live.util.ScreenUtils;
import com.milazo.live.util.ToastUtils;
import com.milazo.live.util.UserCoinUtils;
import com.milazo.live.view.fullRoom.combo.ComboBuilder;
import com.milazo.live.view.fullRoom.combo.ComboLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftPopWindow extends PopupWindow {
    @BindView(R.id.send_gift_tv)
    TabLayout giftAnchor;
    @BindView(R.id.favor_page)
    ViewPager giftPager;
    @BindView(R.id.my_coin)
    TextView myCoins;
    @BindView(R.id.comboLayout)
    ComboLayout comboLayout;
    @BindView(R.id.group_num_ll)
    LinearLayout groupNumLayout;
    @BindView(R.id.groupum_tv)
    TextView groupNumTv;


    private FavorPagerAdapter pagerAdapter;

    private Context context;
    public List<View> pages = new ArrayList<>();
    public GiftComboListener comboListener = null;


    PopupWindow groupNumPopWindow;

    public GiftPopWindow(Context context) {
        this.context = context;

        ColorDrawable dw = new ColorDrawable(0);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.gift_pop_window, null);
        setContentView(contentView);
        // Binding must come before any use of myCoins, comboLayout or the other bound fields
        // further down.
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景为-透明
        setBackgroundDrawable(dw);
        // This replaces the transparent drawable set just above, so the window shows the
        // rounded-top background; dw is still used for the quantity popup.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_round_5dp));
        this.setAnimationStyle(R.style.pop_from_bottom);

        this.setOnDismissListener(new GiftPopDismissListener(this, context));
        myCoins.setText(UserCoinUtils.getCoins());
        // All sizes are converted from dp to pixels before reaching the builder; the two
        // durations, the text size and the colors are passed as given, with a ComboClickListener
        // wrapping this window.
        ComboBuilder comboBuilder = ComboBuilder.create()
                .initialSize(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 50))
                .morphSize(DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 50))
                .comboSize(DensityUtils.dp2px(context, 35), DensityUtils.dp2px(context, 50))
                .duration(300)
                .text("赠送")
                .colors(context.getResources().getColor(R.color.secondaryTextColor),context.getResources().getColor(R.color.secondaryTextColor))
                .pressedColors(context.getResources().getColor(R.color.secondaryTextColor),context.getResources().getColor(R.color.secondaryTextColor))
                .strokeWidths(DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 1))
                .strokeColors(context.getResources().getColor(R.color.secondaryTextColor),context.getResources().getColor(R.color.secondaryTextColor))
                .comboDuration(5000)
                .cornerRadius(DensityUtils.dp2px(context, 3))
                .textSize(12)
                .textColor(context.getResources().getColor(R.color.primaryTextColor))
                .listener(new ComboClickListener(this));


        comboLayout.settingMorphParams(comboBuilder);
        View groupNumPopView = inflater.inflate(R.layout.group_num_pop_view, null);
        groupNumPopView.findViewById(R.id.group_num_one).setOnClickListener(clickListener);
        groupNumPopView.findViewById(R.id.group_num_two).setOnClickListener(clickListener);
        groupNumPopView.findViewById(R.id.group_num_three).setOnClickListener(clickListener);
        groupNumPopView.findViewById(R.id.group_num_four).setOnClickListener(clickListener);
        groupNumPopView.findViewById(R.id.group_num_five).setOnClickListener(clickListener);
        groupNumPopWindow = new PopupWindow(groupNumPopView);
        // The 500-pixel width only holds until the first show, which sets it from the quantity
        // row's width.
        groupNumPopWindow.setWidth(500);
        groupNumPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        groupNumPopWindow.setFocusable(true);
        groupNumPopWindow.setOutsideTouchable(true);
        groupNumPopWindow.setBackgroundDrawable(dw);
        groupNumPopWindow.setAnimationStyle(R.style.group_num_pop);
    }


    @OnClick({R.id.charge, R.id.group_num_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charge:
                // The cast requires context to be an Activity; 200 is the request code for the
                // result, and the gift window closes right after launching.
                Intent intent = new Intent(context, ChargeActivity.class);
                ((Activity) context).startActivityForResult(intent, 200);

                dismiss();
                break;

            case R.id.group_num_ll:
                // Re-tapping while the quantity popup is already open does nothing.
                if (!groupNumPopWindow.isShowing()) {
                    int[] thisLocation = new int[2];
                    groupNumLayout.getLocationOnScreen(thisLocation);

                    groupNumPopWindow.setWidth(groupNumLayout.getWidth()+70);
                    // With Gravity.BOTTOM and no horizontal gravity, x is an offset from the
                    // screen centre and y a distance up from the bottom. A 200-pixel row at (800,
                    // 1500) on a 1080x1920 screen gives x 360 and y 440. That centres the popup
                    // over the row, with its bottom 20 pixels above the row's top.
                    groupNumPopWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM,
                            thisLocation[0] - ScreenUtils.getScreenWidth(context) / 2 + groupNumLayout.getWidth() / 2,
                            ScreenUtils.getScreenHeight(context) - thisLocation[1] + 20);
                }
                break;
        }
    }

    private GroupNumClickListener clickListener = new GroupNumClickListener(this);


    /**
     * Does nothing without a listener; an empty quantity text shows a toast instead of sending,
     * and childId is moved to the last argument of giftCombo.
     */
    final void sendGiftCombo(String childId, int price, String catid) {

        if (comboListener != null) {
            String groupNum = groupNumTv.getText().toString();
            if (!TextUtils.isEmpty(groupNum)) {
                comboListener.giftCombo(groupNum, price, catid, childId);
            } else {
                ToastUtils.showToast(context, R.string.gift_quantity_not_empty);
            }
        }
    }

    /**
     * Each category adds one GiftPage to pages and its catename as the tab title at the same
     * index.
     */
    public void setGiftCategories(List<GiftBean> list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GiftPage page = new GiftPage(context, new GiftSelectListener(this), list.get(i).getGifts());
            pages.add(page);
            titles.add(list.get(i).getCatename());

        }
        pagerAdapter = new FavorPagerAdapter(pages, titles);
        // Keeping as many offscreen pages as there are categories leaves every GiftPage created
        // while the user swipes.
        giftPager.setOffscreenPageLimit(titles.size());
        giftPager.setAdapter(pagerAdapter);
        giftPager.setOnPageChangeListener(new GiftPageChangeListener(this, list));
        giftAnchor.setupWithViewPager(giftPager);
        giftAnchor.setTabsFromPagerAdapter(pagerAdapter);
    }


    /**
     * Resets the combo button and sets the quantity back to 1. Only the exact price string 5 locks
     * the quantity row; any other value, null included, unlocks it.
     */
    final void updateComboState(String price) {
        comboLayout.reset();
        groupNumTv.setText("1");
        if ("5".equals(price)) {
            groupNumLayout.setClickable(false);
        } else {
            groupNumLayout.setClickable(true);
        }
    }

    /**
     * Updates the label and writes the balance to UserCoinUtils, which is where the constructor
     * reads it from.
     */
    public void setCoins(String coins) {
        myCoins.setText(coins);
        UserCoinUtils.setCoins(coins);
    }

    public void setGroupNum(String num) {
        groupNumTv.setText(num);
    }

    public void setComboListener(GiftComboListener comboListener) {
        this.comboListener = comboListener;
    }
}
