/*
 * Full-screen popup that shows the weekly star ranking. The constructor inflates window_rank,
 * binds the list and the outer layout with ButterKnife, and wires the list to a RankAdapter with a
 * vertical LinearLayoutManager. It also makes the window focusable and outside-touchable and gives
 * it a transparent background. Touches on the outer layout go to a RankTouchListener built with
 * this window. Later, showWeekRank passes a bean's users to the same adapter.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;
import com.milazo.live.adapter.RankAdapter;
import com.milazo.live.bean.WeekRankBean;

/**
 * 周星榜
 */

public class RankPopWindow extends PopupWindow {

    @BindView(R.id.rank_rv)
    RecyclerView rankRv;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;

    private RankAdapter adapter;
    GestureDetector gestureDetector;

    private Context context;

    public RankPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_rank, null);
        setContentView(view);
        // Binding must come before rankRv and rankLayout are used below, because until then both
        // fields are null.
        ButterKnife.bind(this, view);
        //手势监听
        gestureDetector = new GestureDetector(new RankGestureListener(this));


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Colour 0 is fully transparent. On older Android versions PopupWindow needs a non-null
        // background for outside touches to dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(dw);

        adapter = new RankAdapter(context);
        rankRv.setLayoutManager(new LinearLayoutManager(context));
        rankRv.setAdapter(adapter);

        rankLayout.setOnTouchListener(new RankTouchListener(this));
    }

    /**
     * Replaces the adapter's users with the bean's list. The bean must not be null.
     */
    public void showWeekRank(WeekRankBean bean) {
        adapter.setUsers(bean.getUsers());
    }

}
