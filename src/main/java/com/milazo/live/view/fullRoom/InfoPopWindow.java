/*
 * Bottom popup, 260dp high, that shows a user's profile card. showFullInfo fills and shows the
 * room number, city and follow button; showBasicInfo fills only avatar, nickname and experience
 * and hides those three views. setFav stores the follow state and sets the button text, and a
 * click on the button passes that stored state to the FavClickListener, which decides whether to
 * follow or unfollow.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.common.App;
import com.milazo.live.util.DensityUtils;
import com.milazo.live.util.StrUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class InfoPopWindow extends PopupWindow {
    private Context context;

    @BindView(2131493256)
    RoundedImageView anchorAvatorIv;
    @BindView(R.id.nickname)
    TextView nicknameTv;
    @BindView(R.id.exp)
    ProgressBar expPb;
    @BindView(R.id.room_num)
    TextView roomNumTv;
    @BindView(R.id.city)
    TextView cityTv;
    @BindView(R.id.fav_btn)
    Button favBtn;

    private boolean isFav;

    private FavClickListener favClickListener;


    public InfoPopWindow(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popup_info, null);
        setContentView(view);

        ButterKnife.bind(this, view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height converted from dp, e.g. 260dp is 780px at density 3.
        setHeight(DensityUtils.dp2px(context, 260.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_bg));
        // Slides with the animTranslate style rather than the default popup animation.
        setAnimationStyle(R.style.animTranslate);
    }

    /**
     * Reports the state stored by the last setFav, not a newly computed one. With no listener set
     * the click does nothing.
     */
    @OnClick({R.id.fav_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fav_btn:
                if (null != favClickListener) {
                    favClickListener.onFavClick(isFav);
                }
            default:
                break;
        }
    }

    /**
     * Restores visibility on the three views that showBasicInfo hides, so one popup can switch
     * between both modes.
     */
    public void showFullInfo(String avatar, String nickname, int exp, String roomNum, String city, boolean isFav) {
        setAvatar(avatar);
        setNickname(nickname);
        setExp(exp);
        setRoomNum(roomNum);
        roomNumTv.setVisibility(View.VISIBLE);
        setCity(city);
        cityTv.setVisibility(View.VISIBLE);
        setFav(isFav);
        favBtn.setVisibility(View.VISIBLE);
    }

    public void showBasicInfo(String avatar, String nickname, int exp) {
        setAvatar(avatar);
        setNickname(nickname);
        setExp(exp);
        roomNumTv.setVisibility(View.GONE);
        cityTv.setVisibility(View.GONE);
        favBtn.setVisibility(View.GONE);
    }

    public void setAvatar(String url) {
        com.bumptech.glide.j.b(App.getInstance())
                .a(StrUtils.getImageUrl(url))
                .j()
                .a(R.mipmap.fg_default_head)
                .a()
                .a(anchorAvatorIv);
    }

    public void setNickname(String nickname) {
        nicknameTv.setText(nickname);
    }

    public void setExp(int exp) {
        // Experience is used directly as the bar's progress, so its meaning depends on the bar's
        // max in the layout.
        expPb.setProgress(exp);
    }

    public void setRoomNum(String roomNum) {
        // The room number is appended to the localized prefix without a separator.
        roomNumTv.setText(context.getString(R.string.room_id_tip) + roomNum);
    }

    public void setCity(String city) {
        // Null or empty city shows the "none" string instead of a blank line.
        if (TextUtils.isEmpty(city)) {
            cityTv.setText(R.string.none);
        } else {
            cityTv.setText(city);
        }
    }

    public void setFav(boolean isFav) {
        // Stored so that onClick can report it to the listener.
        this.isFav = isFav;
        if (isFav) {
            favBtn.setText("   " + context.getString(R.string.dialog_unfav) + "   ");
        } else {
            favBtn.setText("   " + context.getString(R.string.dialog_fav) + "   ");
        }
    }

    public void setFavListener(FavClickListener listener) {
        this.favClickListener = listener;
    }
}
