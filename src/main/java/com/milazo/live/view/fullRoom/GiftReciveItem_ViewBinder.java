/*
 * ButterKnife binding hook for GiftReciveItem: bind returns a new GiftReciveItem_ViewBinding
 * constructed from the target item, finder and source.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftReciveItem_ViewBinder implements ViewBinder<GiftReciveItem> {
  @Override
  public Unbinder bind(Finder finder, GiftReciveItem target, Object source) {
    return new GiftReciveItem_ViewBinding<>(target, finder, source);
  }
}
