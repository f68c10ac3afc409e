/*
 * ButterKnife binding hook for GiftPopWindow: bind returns a new GiftPopWindow_ViewBinding
 * constructed from the target window, finder and source.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftPopWindow_ViewBinder implements ViewBinder<GiftPopWindow> {
  @Override
  public Unbinder bind(Finder finder, GiftPopWindow target, Object source) {
    return new GiftPopWindow_ViewBinding<>(target, finder, source);
  }
}
