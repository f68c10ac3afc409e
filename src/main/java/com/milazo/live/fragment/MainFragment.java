/*
 * Home screen that shows three tabs, favor, popular and newest, in a ViewPager and rebuilds them
 * each time its view is created. It implements TabSelectListener so that the favor tab can send
 * the user back to index 1, the popular tab, which is also the page the pager opens on. The search
 * button opens SearchActivity.
 */
package com.milazo.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.act.SearchActivity;
import com.milazo.live.adapter.MainPagerAdapter;
import com.milazo.live.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements TabSelectListener {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindString(R.string.favor)
    String favor;
    @BindString(R.string.popular)
    String popular;
    @BindString(R.string.newest)
    String newest;

    /**
     * titles and fragments are parallel lists, where index i of titles labels index i of
     * fragments, so both must be added in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public MainFragment() {
    }

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_main, container, false);
        ButterKnife.bind(this, rootView);

        // A view made again for the same fragment starts the tabs anew.
        titles.clear();
        fragments.clear();
        titles.add(favor);
        titles.add(popular);
        titles.add(newest);

        // Only the favor tab gets this fragment as its listener, so only that tab can call
        // selectDefaultTab.
        FavorFragment favorFragment = FavorFragment.newInstance();
        favorFragment.setListener(this);
        PopularFragment popularFragment = PopularFragment.newInstance();
        NewFragment newFragment = NewFragment.newInstance();

        fragments.add(favorFragment);
        fragments.add(popularFragment);
        fragments.add(newFragment);

        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        // The limit equals the page count, 3, so every tab stays alive offscreen and none is
        // destroyed while swiping between them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(mainPagerAdapter);
        tab.setupWithViewPager(pager);
        tab.setTabsFromPagerAdapter(mainPagerAdapter);
        // Index 1 is popular, the second entry added above; changing the tab order means updating
        // this value and selectDefaultTab together.
        pager.setCurrentItem(1);

        return rootView;
    }

    @OnClick({R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectDefaultTab() {
        // Uses the same index as the starting page, so returning from the favor tab lands on
        // popular.
        pager.setCurrentItem(1);
    }
}
