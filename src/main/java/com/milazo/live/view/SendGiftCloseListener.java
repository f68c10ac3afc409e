package com.milazo.live.view;

import android.view.View;

/**
 * Another listener that makes clicks do nothing.
 */
final class SendGiftNoopListenerB implements View.OnClickListener {
  final SendGiftBar bar;

  SendGiftNoopListenerB(SendGiftBar bar) {
    this.bar = bar;
  }

  public final void onClick(View view) {
  }
}
