/*
 * Supplies the ViewBinder for GuardActivity: bind wraps the target, finder and source in a
 * GuardActivity_ViewBinding and returns it as the Unbinder.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardActivity_ViewBinder implements ViewBinder<GuardActivity> {
  @Override
  public Unbinder bind(Finder finder, GuardActivity target, Object source) {
    return new GuardActivity_ViewBinding<>(target, finder, source);
  }
}
