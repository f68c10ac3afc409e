/*
 * ButterKnife view binder for VerticalScrollView: bind delegates to bindScrollView, which returns
 * a VerticalScrollViewUnbinder built from the target view, the finder and the source.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerticalScrollView_ViewBinder implements ViewBinder<VerticalScrollView> {
  @Override
  public Unbinder bind(Finder finder, VerticalScrollView target, Object source) {
    return bindScrollView(finder,target, source);
  }

  public Unbinder bindScrollView(Finder finder, VerticalScrollView target, Object source) {
    return new VerticalScrollViewUnbinder<>(target, finder, source);
  }
}
