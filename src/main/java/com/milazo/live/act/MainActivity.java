/*
 * Hosts the three main pages (index, recommend, mine) in a ViewPager tied to a TabLayout whose
 * tabs get custom icon and text views. LocationService runs for the activity's lifetime: it is
 * started in onCreate and stopped in onDestroy. At startup, the update extras in the Intent are
 * checked, and message 0 carrying the force flag and URL is sent to MainActivityHandler only when
 * VersionUtils reports a newer version. The back key needs two presses: the first sets the static
 * exitPending flag and schedules ExitTimerTask after 2000 ms, and a press while the flag is set
 * finishes the activity.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;
import com.milazo.live.adapter.MainPagerAdapter;
import com.milazo.live.common.BaseActivity;
import com.milazo.live.fragment.MainFragment;
import com.milazo.live.fragment.MineFragment;
import com.milazo.live.fragment.RecommandFragment;
import com.milazo.live.service.LocationService;
import im.apollox.web.DisplayHelper;
import com.milazo.live.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindString(R.string.index)
    String index;
    @BindString(R.string.recommand)
    String recommand;
    @BindString(R.string.mine)
    String mine;

    private final Context context = this;

    /**
     * Because the flag is static it is shared by every MainActivity instance rather than held per
     * screen; handleBackPress sets it and hands this activity to ExitTimerTask.
     */
    static Boolean exitPending = false;

    //底部Tab icon
    int[] normalIcons = {R.drawable.index_utab, R.drawable.recommand_utab, R.drawable.mine_utab};
    /**
     * Both icon arrays are indexed by tab position in the same order as fragments and titles, so
     * they need at least as many entries as there are pages.
     */
    int[] selectedIcons = {R.drawable.index_stab, R.drawable.recommand_stab, R.drawable.mine_stab};

    //页面
    List<Fragment> fragments = new ArrayList<>();

    //消息处理handler
    private MainActivityHandler handler = new MainActivityHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Only a message is queued here; what happens with the force flag and URL is left to
        // MainActivityHandler.
        handleUpdateIntent();

        startService(new Intent(this, LocationService.class));

        List<String> titles = new ArrayList<>();
        titles.add(index);
        titles.add(recommand);
        titles.add(mine);

        //初始化fragments
        fragments.add(MainFragment.newInstance());
        fragments.add(RecommandFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments, titles);
        // Setting the offscreen limit to the page count, which is 3 here, keeps every fragment
        // alive while the user switches tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabs.setupWithViewPager(pager);
        // The loop below depends on the TabLayout holding one tab for each fragment index after
        // being linked to the pager.
        tabs.setTabsFromPagerAdapter(adapter);

        //处理底部Tab效果
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);

            View indexView = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
            // Each custom tab gets an equal share of the screen width, for example 1080 / 3 = 360
            // px on a 1080 px wide screen, and -1 (MATCH_PARENT) height.
            indexView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayHelper.getScreenWidth() / fragments.size(), -1));

            ImageView icon = (ImageView) indexView.findViewById(R.id.tab_icon);
            TextView text = (TextView) indexView.findViewById(R.id.tab_text);

            text.setText(titles.get(i));

            // Only tab 0 starts with the selected icon, matching setCurrentItem(0); both branches
            // use the same text colour.
            if (i == 0) {
                icon.setImageResource(selectedIcons[i]);
                text.setTextColor(getResources().getColor(R.color.text_color_black_959595));
            } else {
                icon.setImageResource(normalIcons[i]);
                text.setTextColor(getResources().getColor(R.color.text_color_black_959595));
            }

            tab.setCustomView(indexView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, LocationService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and
        // exiting depends on handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //处理返回键事件
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            // Every first press creates a new Timer, and its task runs on that timer's thread
            // after 2000 ms rather than on the UI thread.
            timer.schedule(new ExitTimerTask(this), 2000);
        } else {
            finish();
        }
    }

    //处理更新意图
    private void handleUpdateIntent() {
        String versionCode = getIntent().getStringExtra("vercode");
        String isForce = getIntent().getStringExtra("isForce");
        String url = getIntent().getStringExtra("url");

        // The empty check stops a missing version extra from reaching VersionUtils; isForce and
        // url are forwarded as they are, even when null.
        if (!TextUtils.isEmpty(versionCode) && VersionUtils.isUpdateAvailable(versionCode)) {
            Message msg = new Message();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("isForce", isForce);
            bundle.putString("url", url);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
