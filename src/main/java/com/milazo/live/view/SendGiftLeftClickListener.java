/*
 * Opens the amount popup aligned with the gift text view: x is the view centre's offset from the
 * screen centre, and y is the distance from the view's top to the screen bottom.
 */
package com.milazo.live.view;

import android.view.View;

import im.apollox.web.DisplayHelper;

final class SendGiftLeftClickListener implements View.OnClickListener {
  final SendGiftBar bar;

  SendGiftLeftClickListener(SendGiftBar bar) {
    this.bar = bar;
  }

  public final void onClick(View view) {
    int width = bar.giftTextView.getWidth();
    int[] location = new int[2];

    bar.giftTextView.getLocationOnScreen(location);
    // With screen width 1080, view left 100 and width 200: 100 - 540 + 100 = -340.
    int x = location[0] - DisplayHelper.getScreenWidth() / 2 + width / 2;
    int y = DisplayHelper.getScreenHeight() - location[1];
    bar.activity.showAmountPopup(x, y, width);
  }
}
