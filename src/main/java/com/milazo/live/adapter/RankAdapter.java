/*
 * Shows at most the first ten users of a ranking. Each row gets a position badge, an avatar looked
 * up by user id, a rich-level icon, the nickname and a money total. b inflates a row and wraps it
 * in a holder, and the two-argument a fills that holder for one position.
 */
package com.milazo.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.dk;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milazo.live.R;
import com.milazo.live.bean.WeekRankBean$UsersBean;
import com.milazo.live.util.ResourceUtils;
import com.milazo.live.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends dk<RankAdapter$ViewHolder> {


    private List<WeekRankBean$UsersBean> users = new ArrayList<>();
    private Context context;
    /**
     * Indexed directly by row position, so row 0 gets default_user_background and rows 1 to 9 get
     * the 1st to 9th icons. Its ten entries match the cap in a(), so no position runs past the
     * end.
     */
    private int[] rankIcons = new int[]{
            R.drawable.default_user_background,
            R.drawable.icon_number_1st,
            R.drawable.icon_number_2nd,
            R.drawable.icon_number_3rd,
            R.drawable.icon_number_4th,
            R.drawable.icon_number_5th,
            R.drawable.icon_number_6th,
            R.drawable.icon_number_7th,
            R.drawable.icon_number_8th,
            R.drawable.icon_number_9th,};

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<WeekRankBean$UsersBean> users) {
        // Copies the given list instead of keeping it, so later changes the caller makes to that
        // list are not seen here.
        this.users.clear();
        this.users.addAll(users);
        d();
    }

    @Override
    public RankAdapter$ViewHolder b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_user, parent, false);
        RankAdapter$ViewHolder holder = new RankAdapter$ViewHolder(this, view);
        return holder;
    }

    @Override
    public void a(RankAdapter$ViewHolder holder, int position) {
        holder.rankNum.setImageDrawable(context.getResources().getDrawable(rankIcons[position]));
        com.bumptech.glide.j.b(context)
                .a(StrUtils.getAvatarUrl(users.get(position).getUserid()))
                .j()
                .a()
                .a(R.drawable.default_portrait_background)
                .c()
                .a(holder.avatorIv);
        // The icon name is "r" followed by the rich level plus one, so rich level 4 loads the
        // drawable named "r5".
        Drawable drawable = ResourceUtils.getDrawableByName(context, "r" + (users.get(position).getRichlevel() + 1));
        holder.richLevel.setImageDrawable(drawable);
        holder.nicknameTv.setText(users.get(position).getNickname());
        holder.moneyTv.setText(users.get(position).getMoneytotal() + context.getString(R.string.gift_money_text));
    }

    @Override
    public int a() {
        // Caps the row count at ten: 3 users give 3 rows and 15 users give 10.
        return users.size() < 10 ? users.size() : 10;
    }
}
