/*
 * Turns a click on an indicator title into the title's position in the indicator's titles list and
 * passes it to indexListener; text that is not in the list gives -1.
 */
package com.milazo.live.view;

import android.view.View;
import android.widget.TextView;

final class AnchorIndicatorClickListener implements View.OnClickListener {
  final AnchorIndicateView indicator;

  AnchorIndicatorClickListener(AnchorIndicateView indicator) {
    this.indicator = indicator;
  }

  public final void onClick(View view) {
    int i = indicator.titles.indexOf(((TextView) view).getText());
    indicator.indexListener.onIndexSelected(i);
  }
}
