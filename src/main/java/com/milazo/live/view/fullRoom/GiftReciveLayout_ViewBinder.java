/*
 * ButterKnife binding hook for GiftReciveLayout: bind returns a new GiftReciveLayout_ViewBinding
 * constructed from the target layout, finder and source.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftReciveLayout_ViewBinder implements ViewBinder<GiftReciveLayout> {
  @Override
  public Unbinder bind(Finder finder, GiftReciveLayout target, Object source) {
    return new GiftReciveLayout_ViewBinding<>(target, finder, source);
  }
}
