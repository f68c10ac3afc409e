/*
 * Supplies the ViewBinder for KTVActivity: bind wraps the target, finder and source in a
 * KTVActivity_ViewBinding and returns it as the Unbinder.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KTVActivity_ViewBinder implements ViewBinder<KTVActivity> {
  @Override
  public Unbinder bind(Finder finder, KTVActivity target, Object source) {
    return new KTVActivity_ViewBinding<>(target, finder, source);
  }
}
