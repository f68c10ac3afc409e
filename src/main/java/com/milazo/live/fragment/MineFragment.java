/*
 * Profile tab that shows the current user's avatar, id, nickname, level badge, currency and
 * experience, all read from UserCoinUtils, along with the cache size. onCreateView fills the views
 * at once from stored values through refreshAll. onLazyLoad adds the cache size and requests the
 * flush endpoint with the stored token, and the reply goes to a FetchUserInfoCallback holding this
 * fragment. A MineBroadcastReceiver, registered in onCreate, forwards broadcasts to a
 * MineReceiverCallback. Clicks open other screens, ask for confirmation before clearing the cache,
 * or log out.
 */
package com.milazo.live.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milazo.live.R;
import com.milazo.live.act.ChargeActivity;
import com.milazo.live.act.FavorActivity;
import com.milazo.live.act.LoginActivity;
import com.milazo.live.act.ProfileActivity;
import com.milazo.live.act.SettingActivity;
import com.milazo.live.broadcast.MineBroadcastReceiver;
import com.milazo.live.common.BaseFragment;
import com.milazo.live.util.CacheUtils;
import com.milazo.live.util.ResourceUtils;
import com.milazo.live.util.StrUtils;
import com.milazo.live.util.UserCoinUtils;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;
import com.milazo.live.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.headimage)
    RoundedImageView headimage;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.user_level)
    ImageView userLevel;
    @BindView(R.id.experence_pb)
    ProgressBar experencePb;
    @BindView(R.id.fav_num)
    TextView favNum;
    @BindView(R.id.mine_currency_tv)
    TextView mineCurrencyTv;
    @BindView(R.id.claer_hint)
    TextView claerHint;

    // broadcast
    private MineBroadcastReceiver receiver;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    /**
     * The receiver registered here is unregistered in onDestroy; both calls must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerUserReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_mime, container, false);
        ButterKnife.bind(this, rootView);

        // Fills every view from locally stored user values, so the screen has content before any
        // network reply arrives.
        refreshAll();

        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The cache size and fresh user data are fetched only when the tab is lazily loaded, not
        // when the view is created.
        showCacheSize();
        fetchUserInfo();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver was never registered, so
     * onDestroy relies on onCreate having run first.
     */
    @Override
    public void onDestroy() {
        unregisterUserReceiver();
        super.onDestroy();
    }

    @OnClick({R.id.user_info_layout, R.id.currency_layout, R.id.usr_follow_num_local, R.id.white_bg, R.id.clear_cache_layout, R.id.setting, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.currency_layout:
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                break;
            case R.id.usr_follow_num_local:
                startActivity(new Intent(getActivity(), FavorActivity.class));
                break;
            case R.id.clear_cache_layout:
                // Confirm and cancel are handled by listener objects that hold this fragment;
                // building and showing the dialog clears nothing by itself.
                new CustomDialog(getActivity()).setTitle(getString(R.string.clear_cache_title)).setMessage(getString(R.string.confirm_clear_cache)).
                        setPositiveButton(getString(R.string.confirm), new ClearCacheConfirmListener(this)).
                        setNegativeButton(getString(R.string.cancel), new ClearCacheCancelListener(this)).create().show();
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.logout:
                // Stored user data is cleared before the login screen starts, and the host
                // activity then finishes, so going back does not return to this screen.
                UserCoinUtils.clearUserInfo();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void registerUserReceiver() {
        this.receiver = new MineBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();

        // The filter matches action "1" only; MineBroadcastReceiver then picks what to do from the
        // type extra inside those intents.
        intentFilter.addAction("1");
        getActivity().registerReceiver(receiver, intentFilter);
        // A receiver registered without a Handler gets onReceive on the main thread, which is busy
        // running onCreate, so no broadcast is handled before the callback is set.
        receiver.setCallback(new MineReceiverCallback(this));
    }

    private void unregisterUserReceiver() {
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Each step reads one stored value and updates one view, and the steps are public so each can
     * be run again on its own.
     */
    final void refreshAll() {
        loadAvatar();
        showUserId();
        showNickname();
        showUserLevel();
        showCurrency();
        showExperience();
    }

    public void loadAvatar() {
        Drawable defaultHeader = ResourceUtils.getDefaultHeader(getActivity());
        String avatar = StrUtils.toUrl(UserCoinUtils.getAvatar());
        // Glide shows the default header while loading and hands the bitmap to an
        // AvatarLoadListener holding this fragment, not to a view.
        Glide.with(this).load(avatar).asBitmap().centerCrop().placeholder(defaultHeader).into(new AvatarLoadListener(this));
    }

    public void showUserId() {
        userid.setText(UserCoinUtils.getUserId());
    }

    public void showNickname() {
        nickname.setText(UserCoinUtils.getNickname());
    }

    public void showUserLevel() {
        int level = UserCoinUtils.getLevel();
        // level drawables are named r1, r2, ... starting one above the level value
        String resName = "r" + (level + 1);
        // For example, level 4 looks up a drawable named r5.
        Drawable draw = ResourceUtils.getDrawable(getActivity(), resName);
        userLevel.setImageDrawable(draw);
    }

    public void showCurrency() {
        String currencyBean = UserCoinUtils.getCurrency();
        mineCurrencyTv.setText(StrUtils.formatCurrency(currencyBean));
    }

    public void showExperience() {
        try {
            // Both values are stored as text; if either is null or not an integer, parseInt
            // throws, the stack trace is printed and the bar keeps its old values.
            int curExp = Integer.parseInt(UserCoinUtils.getExperience());
            int maxExp = Integer.parseInt(UserCoinUtils.getNextLevelExperience());
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with an old max of 100, progress 150 of a new max 200 would be cut to 100.
            experencePb.setMax(maxExp);
            experencePb.setProgress(curExp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCacheSize() {
        // CacheUtils measures its shared cache directory and returns the size as display text for
        // the hint.
        String cacheSize = CacheUtils.calculateSize(CacheUtils.cacheDir);
        claerHint.setText(cacheSize);
    }

    final void fetchUserInfo() {
        RequestParams params = new RequestParams();
        // The token from UserCoinUtils is the only parameter sent.
        params.put("token", UserCoinUtils.getToken());
        HttpClient.getInstance().get(getActivity(), "https://appservices.example/service/flush", params.getParams(),
                new FetchUserInfoCallback(this), false, true);
    }
}
