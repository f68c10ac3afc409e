/*
 * List tab that loads rows page by page and shows them through a NewAdapter wrapped in an
 * LRecyclerViewAdapter. onCreateView sets up the adapters, click and scroll listeners and puts the
 * list into the refreshing state. loadData marks the fragment as loading and posts the current
 * page to url(), and the reply goes to a NewResponseCallback holding this fragment. rowType gives
 * Gson the element type to parse, and sortByLiveTime reorders rows by whether they carry a live
 * time.
 */
package com.milazo.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.milazo.live.R;
import com.milazo.live.adapter.NewAdapter;
import com.milazo.live.bean.LiveRow;
import com.milazo.live.bean.NewBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import com.milazo.live.common.BaseFragment;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment {
    /**
     * Package-visible paging state: loadData sends page and sets loading to true, and nothing in
     * this class sets loading back to false.
     */
    int page = 1;
    boolean loading = false;
    int pageCount;
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;
    NewAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    View.OnClickListener clickListener = new NewClickListener(this);

    public static NewFragment newInstance() {
        NewFragment fragment = new NewFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_new, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new NewAdapter(getActivity(), null, R.layout.item_popular);
        wrapperAdapter = new LRecyclerViewAdapter(getActivity(), adapter);
        adapter.setOnItemClickListener(clickListener);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLScrollListener(new NewScrollListener(this));

        // Unlike FavorFragment, no loadData call is made here; the list is only put into the
        // refreshing state.
        mRecyclerView.setRefreshing(true);

        return rootView;
    }

    /** Where the list comes from; the other room lists built on this one name their own. */
    String url() {
        return "https://appservices.example/top/new";
    }

    /** The rows the list's reply holds. */
    Type rowType() {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson can
        // build a List of NewBean rather than a list of maps.
        return new TypeToken<List<NewBean>>() {}.getType();
    }

    final void loadData() {
        loading = true;
        RequestParams params = new RequestParams();
        // The page number is sent as a string; page 2 goes out as "2".
        params.put("page", "" + page);
        HttpClient.getInstance().post(getActivity(), url(), params.getParams(),
                new NewResponseCallback(this), false, true);
    }

    // entries without a live time come first, the rest keep their order after them
    protected <T extends LiveRow> List<T> sortByLiveTime(List<T> beans) {
        // Returns a new list and leaves the input unchanged; an empty input gives an empty result.
        List<T> sortedBeans = new ArrayList<T>();
        List<T> timeBeans = new ArrayList<T>();
        List<T> noTimeBeans = new ArrayList<T>();
        // A single pass splits the rows into two lists, keeping each group's order; rows A(10:00),
        // B(""), C(null), D(9:00) come out as B, C, A, D, since isEmpty is true for both null and
        // "".
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.isEmpty(beans.get(i).getLivetime())) {
                noTimeBeans.add(beans.get(i));
            } else {
                timeBeans.add(beans.get(i));
            }
        }
        sortedBeans.addAll(noTimeBeans);
        sortedBeans.addAll(timeBeans);
        return sortedBeans;
    }
}
