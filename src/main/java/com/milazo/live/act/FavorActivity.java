/*
 * Shows two grids of room entries as tabbed pages and opens a room when a cell is tapped. onCreate
 * inflates the same grid layout twice and gives each grid a MyFavouriteAdapter over its own list.
 * It registers this activity as the item listener for both grids. It then links a
 * FavorPagerAdapter to the TabLayout and calls loadFavorites, whose callback receives this
 * activity. onItemClick reads the bean from whichever grid was tapped, so one handler serves both
 * pages.
 */
package com.milazo.live.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.adapter.FavorPagerAdapter;
import com.milazo.live.adapter.MyFavouriteAdapter;
import com.milazo.live.bean.MyfavouriteBean;
import com.milazo.live.common.BaseActivity;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FavorActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * This is an alias for this, used as the Context when building the adapters and the launch
     * intent.
     */
    private final Activity activity = this;

    /**
     * This adapter backs page 0 and attentionAdapter backs page 1.
     */
    MyFavouriteAdapter favorAdapter;
    MyFavouriteAdapter attentionAdapter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.favor_tabs)
    TabLayout favorTabs;
    @BindView(R.id.favor_pager)
    ViewPager favorPager;

    private FavorPagerAdapter pagerAdapter;

    //关注数据
    List<MyfavouriteBean> favorItems = new ArrayList<>();

    //收藏数据
    List<MyfavouriteBean> attentionItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.favor);
        ButterKnife.bind(this);
        title.setText(R.string.user_favor);

        //关注列表页面
        List<View> views = new ArrayList<>();
        View favorView = View.inflate(this, R.layout.favor_attention_gridview, null);
        // The adapter is built over the favorItems object itself. Any later change to that list is
        // made on the same object the adapter holds.
        favorAdapter = new MyFavouriteAdapter(activity, favorItems, R.layout.myfavouritebean_view);
        //设置grid_view的Adapter
        ((GridView) favorView.findViewById(R.id.favor_attention_grid)).setAdapter(favorAdapter);
        //设置grid_view的点击事件
        ((GridView) favorView.findViewById(R.id.favor_attention_grid)).setOnItemClickListener(this);

        //收藏列表界面
        View attentionView = View.inflate(this, R.layout.favor_attention_gridview, null);
        // This uses the same row layout and grid id as the first page. Only the list passed in
        // differs between the two pages.
        attentionAdapter = new MyFavouriteAdapter(activity, attentionItems, R.layout.myfavouritebean_view);
        //设置grid_view的Adapter
        ((GridView) attentionView.findViewById(R.id.favor_attention_grid)).setAdapter(attentionAdapter);
        //设置grid_view的点击事件
        ((GridView) attentionView.findViewById(R.id.favor_attention_grid)).setOnItemClickListener(this);

        // Page order must match tabTitles: index 0 is following, index 1 is favorites.
        views.add(favorView);
        views.add(attentionView);

        // The titles are added in the same order as views, so FavorPagerAdapter pairs index 0 and
        // index 1 of each list.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.favor));
        tabTitles.add(getString(R.string.attention));

        //创建页面代理
        pagerAdapter = new FavorPagerAdapter(views, tabTitles);
        //设置页面代理
        favorPager.setAdapter(pagerAdapter);
        //设置TabLayout代理关联
        favorTabs.setupWithViewPager(favorPager);
        favorTabs.setTabsFromPagerAdapter(pagerAdapter);

        //加载界面数据
        loadFavorites();
    }

    @OnClick(R.id.back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity , KTVActivity.class);
        // getItemAtPosition reads from the tapped grid's own adapter, so the room number comes
        // from the correct list. The cast requires every item in both lists to be a
        // MyfavouriteBean.
        intent.putExtra("roomnumber", ((MyfavouriteBean) parent.getItemAtPosition(position)).getRoomnumber());
        startActivity(intent);
        // This is called right after startActivity so that the m_enter and m_hold animations apply
        // to this launch.
        FavorActivity.this.overridePendingTransition(R.anim.m_enter, R.anim.m_hold);
    }

    /**
     * 获取收藏页面数据
     */
    private void loadFavorites() {
        RequestParams params = new RequestParams();
        // Sends a GET with an empty parameter set, and FavorActivityCallback receives this
        // activity.
        HttpClient.getInstance().get(this, "https://appservices.example/service/attention", params.getParams(), new FavorActivityCallback(this), false, true);
    }
}
