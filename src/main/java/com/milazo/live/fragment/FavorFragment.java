/*
 * Tab showing a list fetched from the attention endpoint. onCreateView inflates the layout, binds
 * the views, wraps a MyFavouriteAdapter in an LRecyclerViewAdapter, attaches the scroll and
 * item-click listeners, and at once posts the request, whose reply goes to a FavorResponseCallback
 * holding this fragment. The go_discover button hands control to the TabSelectListener set by the
 * parent screen.
 */
package com.milazo.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.milazo.live.R;
import com.milazo.live.adapter.MyFavouriteAdapter;
import com.milazo.live.common.BaseFragment;
import com.milazo.live.util.http.HttpClient;
import com.milazo.live.util.http.RequestParams;

public class FavorFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * These fields are package-visible, so classes in this package, such as the listeners and
     * callback built with this fragment, can reach the paging state and the adapters.
     */
    int page = 1;
    private final int pageSize = 18;
    MyFavouriteAdapter adapter;
    LRecyclerViewAdapter wrapperAdapter;

    /**
     * The click listener is made when the field is initialised, before any view exists, and is
     * handed to the adapter in onCreateView.
     */
    View.OnClickListener clickListener = new FavorClickListener(this);
    private TabSelectListener listener = null;

    public FavorFragment() {
    }

    public static FavorFragment newInstance() {
        FavorFragment fragment = new FavorFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_favor, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter starts with null data, so the list stays empty until something fills the
        // adapter.
        adapter = new MyFavouriteAdapter(getActivity(), null, R.layout.item_popular);
        adapter.setOnItemClickListener(clickListener);
        wrapperAdapter = new LRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setEmptyView(emptyLayout);
        mRecyclerView.setLScrollListener(new FavorScrollListener(this));

        // Data loads as soon as the view is built, apart from onLazyLoad, which only turns on the
        // refresh indicator.
        loadData();

        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        mRecyclerView.setRefreshing(true);
    }

    @OnClick(R.id.go_discover)
    public void onClick() {
        // The listener is optional; if no parent has set one, the click does nothing.
        if (this.listener != null) {
            listener.selectDefaultTab();
        }
    }

    final void loadData() {
        RequestParams params = new RequestParams();
        // The request carries only what a fresh RequestParams holds, with no page or size added
        // here.
        HttpClient.getInstance().post(getActivity(), "https://appservices.example/service/attention", params.getParams(),
                new FavorResponseCallback(this), false, false);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
