/*
 * Butter Knife binder for HorizontalScrollView: bind builds a HorizontalScrollViewUnbinder from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HorizontalScrollView_ViewBinder implements ViewBinder<HorizontalScrollView> {
  @Override public Unbinder bind(Finder finder, HorizontalScrollView target, Object source) {
    return new HorizontalScrollViewUnbinder<>(target, finder, source);
  }
}
