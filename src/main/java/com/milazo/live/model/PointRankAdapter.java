/*
 * Binds received-points rank entries to rows showing the avatar, a top-ten badge, the nickname and
 * the total points. It reuses the spending-rank row layout. Child views are held in a
 * PointRankViewHolder stored in each row's tag.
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

public final class PointRankAdapter extends TypedListAdapter<PointRankItem> {
    public PointRankAdapter(Context context) {
        super(context);
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
    	PointRankViewHolder viewHolder;

    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.gift_rank_item, null);
    		viewHolder = new PointRankViewHolder();

    		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
    		viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.rank);
    		viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
    		// The points label goes into the layout's cost view, because this layout is shared
    		// with the spending ranking.
    		viewHolder.pointView = (TextView) convertView.findViewById(R.id.cost);

    		convertView.setTag(viewHolder);
        }
    	else
    		viewHolder = (PointRankViewHolder) convertView.getTag();

    	final PointRankItem item = items.get(position);
    	// The avatar address comes from the user id rather than from the item.
    	final String avatarUrl = JsonUtils.getAvatarUrl(item.userId);

    	ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar);

    	// Only ranks 1 to 10 set a badge, via RANK_ICONS[rank - 1]. Other ranks clear the icon, so a
    	// recycled row drops its old badge.
    	if (item.rank <= 10 && item.rank > 0)
    		viewHolder.rankIcon.setImageResource(GiftCatalog.RANK_ICONS[item.rank - 1]);
    	else
    		viewHolder.rankIcon.setImageDrawable(null);

    	viewHolder.nicknameView.setText(item.nickname);
    	// The label is a fixed prefix followed by the raw totalPoint string. The spending ranking
    	// uses a localized string resource for its prefix instead.
    	viewHolder.pointView.setText("收礼：" + item.totalPoint);

        return convertView;
    }
}
