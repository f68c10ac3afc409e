/*
 * Maps a clicked category label to its position in GiftCatalog.categoryNames and asks the bar's
 * KTVActivity context to show that gift page.
 */
package com.milazo.live.view;

import android.view.View;
import android.widget.TextView;

import com.milazo.live.act.KTVActivity;
import com.milazo.live.model.GiftCatalog;

final class GiftTypeClickListener implements View.OnClickListener {
  final GiftTypeIndicatorBar bar;

  GiftTypeClickListener(GiftTypeIndicatorBar bar) {
    this.bar = bar;
  }

  public final void onClick(View view) {
    // A label that is not in the list gives -1.
    int i = GiftCatalog.categoryNames.indexOf(((TextView) view).getText());
    ((KTVActivity) bar.context).setGiftPage(i);
  }
}
