/*
 * Opens the emoji popup aligned with the gift container: x is the container centre's offset from
 * the screen centre, and y is the distance from its top to the screen bottom.
 */
package com.milazo.live.view;

import android.view.View;

import im.apollox.web.DisplayHelper;

final class SendGiftRightClickListener implements View.OnClickListener {
  final SendGiftBar bar;

  SendGiftRightClickListener(SendGiftBar bar) {
    this.bar = bar;
  }

  public final void onClick(View view) {
    int width = bar.giftContainer.getWidth();
    int[] location = new int[2];

    bar.giftContainer.getLocationOnScreen(location);
    // With screen width 1080, left 300 and width 400: 300 - 540 + 200 = -40.
    int x = location[0] - DisplayHelper.getScreenWidth() / 2 + width / 2;
    int y = DisplayHelper.getScreenHeight() - location[1];
    bar.activity.showEmojiPopup(x, y, width);
  }
}
