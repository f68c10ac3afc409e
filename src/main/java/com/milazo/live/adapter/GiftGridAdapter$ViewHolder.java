/*
 * Holds the image, name and price views of one gift grid cell. The constructor fills all three
 * from the given view through Butter Knife.
 */
package com.milazo.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;

class GiftGridAdapter$ViewHolder {
  @BindView(R.id.gift_img_iv)
  ImageView img;

  @BindView(R.id.gift_name_tv)
  TextView name;

  @BindView(R.id.gift_price_tv)
  TextView price;

  GiftGridAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
