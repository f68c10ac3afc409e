/*
 * Holds the rank badge, avatar, nickname, money and rich-level views of one ranking row, plus the
 * RankAdapter that built it. The constructor passes itemView to the superclass, keeps the adapter,
 * then binds the five view fields through Butter Knife.
 */
package com.milazo.live.adapter;

import android.support.v7.widget.ei;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;
import com.makeramen.roundedimageview.RoundedImageView;

class RankAdapter$ViewHolder extends ei {
  @BindView(R.id.rank_no_iv)
  ImageView rankNum;

  @BindView(R.id.rank_avator_iv)
  RoundedImageView avatorIv;

  @BindView(R.id.rank_user_nickname_tv)
  TextView nicknameTv;

  @BindView(R.id.rank_user_money_tv)
  TextView moneyTv;

  @BindView(R.id.rank_user_rich_level_iv)
  ImageView richLevel;

  final RankAdapter adapter;

  public RankAdapter$ViewHolder(RankAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
