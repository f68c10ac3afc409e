/*
 * A bottom purchase popup tied to one room number. The constructor inflates guard_buy_pop, binds
 * its views and attaches a GuardBuyDismissListener. setGuardInfo fills in the balance, detail and
 * price and stores the type. The commit button posts that type with the room number through
 * HttpClient, while close dismisses. setGuardInfo has to run before commit, or guardType is still
 * null when put into the parameters.
 */
package com.milazo.live.view.fullRoom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.util.UserCoinUtils;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

public class GuardBuyPopWindow extends PopupWindow {
    @BindView(R.id.account)
    TextView accountTv;
    @BindView(R.id.commit)
    TextView commitTv;
    @BindView(R.id.guard_detail)
    TextView guardDetailTv;
    @BindView(R.id.guard_price)
    TextView guardPriceTv;

    Activity activity;
    private String guardType;
    private String roomNumber;

    public GuardBuyPopWindow(Activity activity, String roomNumber) {
        super(activity);
        this.activity = activity;
        this.roomNumber = roomNumber;
        View content = View.inflate(activity, R.layout.guard_buy_pop, null);
        setContentView(content);
        ButterKnife.bind(this, content);

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.pop_from_bottom);
        // 设置弹出窗体的宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Together with focusability and the background set below, this lets a tap outside dismiss
        // the popup.
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable( activity.getResources().getDrawable(R.drawable.round_corner_10dp_top));
        setOnDismissListener(new GuardBuyDismissListener(this, activity));
    }

    @OnClick({R.id.close, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.commit:
                submitBuy();
                break;
        }
    }

    public void setGuardInfo(String guardDetail, String guardPrice, String guardType) {
        String account = UserCoinUtils.getCoins();
        // The balance is the value stored in UserCoinUtils, followed by the beans string resource.
        accountTv.setText(account + activity.getString(R.string.beans));
        guardDetailTv.setText(guardDetail);
        guardPriceTv.setText(guardPrice);
        this.guardType = guardType;
    }

    private void submitBuy() {
        RequestParams params = new RequestParams();
        // Both values are sent under the keys roomnumber and type.
        params.put("roomnumber", roomNumber);
        params.put("type", guardType);

        // The request is built from params.build() and handed to HttpClient with a
        // GuardBuyCallback wrapping this popup.
        HttpClient.getInstance().post(activity,
                "https://appservices.example/service/buy/guard",
                params.build(), new GuardBuyCallback(this), false, true);

    }
}
