package com.milazo.live.view.fullRoom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class GuardPopWindow_ViewBinder implements ViewBinder<GuardPopWindow> {
  /**
   * Returns a new unbinder on every call, holding the target, finder and source.
   */
  @Override public Unbinder bind(Finder finder, GuardPopWindow target, Object source) {
    return new GuardPopWindowUnbinder<>(target, finder, source);
  }
}
