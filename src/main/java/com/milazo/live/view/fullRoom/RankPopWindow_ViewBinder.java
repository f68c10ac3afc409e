/*
 * ButterKnife view binder for RankPopWindow: bind delegates to bindWindow, which returns a
 * RankPopWindowUnbinder built from the target window, the finder and the source.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankPopWindow_ViewBinder implements ViewBinder<RankPopWindow> {
  @Override
  public Unbinder bind(Finder finder, RankPopWindow target, Object source) {
    return bindWindow(finder,target, source);
  }

  public Unbinder bindWindow(Finder finder, RankPopWindow target, Object source) {
    return new RankPopWindowUnbinder<>(target, finder, source);
  }
}
