/*
 * Binds spending-rank entries to list rows, each showing the user's avatar, a badge for the top
 * ten, the nickname and the total cost. Rows are recycled through a view holder kept in the row's
 * tag. Items come from the inherited list, which callers fill with clear and add.
 */
package com.milazo.live.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import im.apollox.image.ImageLoader;

public final class CostRankAdapter extends TypedListAdapter<CostRankItem> {
    public CostRankAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	CostRankViewHolder viewHolder;

    	// A row is inflated only when no recycled view is offered. Its child views are found once
    	// and cached in the tag, so reused rows skip the lookups.
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.gift_rank_item, null);
    		viewHolder = new CostRankViewHolder();

    		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
    		viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.rank);
    		viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
    		viewHolder.costView = (TextView) convertView.findViewById(R.id.cost);

    		convertView.setTag(viewHolder);
        }
    	else
    		viewHolder = (CostRankViewHolder) convertView.getTag();

    	final CostRankItem item = items.get(position);
    	// The avatar address is built from the user id rather than read from the item.
    	String avatarUrl = JsonUtils.getAvatarUrl(item.userId);

    	ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar);

    	// Only ranks 1 to 10 set a badge, via RANK_ICONS[rank - 1]. Other ranks clear the icon, so a
    	// recycled row drops its old badge.
    	if (item.rank <= 10 && item.rank > 0)
    		viewHolder.rankIcon.setImageResource(GiftCatalog.RANK_ICONS[item.rank - 1]);
    	else
    		viewHolder.rankIcon.setImageDrawable(null);

    	viewHolder.nicknameView.setText(item.nickname);
    	// The label is the localized prefix followed by the raw totalCost string, unformatted.
    	viewHolder.costView.setText(convertView.getContext().getString(R.string.live_ranking_point_prefix) + item.totalCost);

        return convertView;
    }
}
