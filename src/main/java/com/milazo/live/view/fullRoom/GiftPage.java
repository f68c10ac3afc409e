/*
 * One page of the gift picker: a four-column GridView with no scrollbar or selector highlight,
 * filled through GiftGridAdapter with a copy of the given gifts, whose item clicks go to a
 * GiftItemClickListener built on this page.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milazo.live.adapter.GiftGridAdapter;
import com.milazo.live.bean.GiftBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftPage extends AutoLinearLayout {
    public GridView gridView;
    public GiftGridAdapter adapter;

    GiftPageListener listener;

    public GiftPage(Context context, GiftPageListener listener, List<GiftBean.GiftsBean> list) {
        super(context);
        this.listener = listener;
        gridView = new GridView(context);
        adapter = new GiftGridAdapter(context);
        // Copying means later additions to or removals from the caller's list do not change the
        // list given to the adapter.
        List<GiftBean.GiftsBean> giftShows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            giftShows.add(list.get(i));
        }
        adapter.setGifts(giftShows);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setNumColumns(4);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setOnItemClickListener(itemClickListener);
        addView(gridView);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setOnItemClickListener is called.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

    public int currentPage = 0;
}
