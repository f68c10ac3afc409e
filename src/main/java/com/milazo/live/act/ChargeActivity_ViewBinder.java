/*
 * ButterKnife binder for ChargeActivity: bind wraps target, finder and source in a new
 * ChargeActivity_ViewBinding and returns it as the Unbinder.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeActivity_ViewBinder implements ViewBinder<ChargeActivity> {
  @Override public Unbinder bind(Finder finder, ChargeActivity target, Object source) {
    return new ChargeActivity_ViewBinding<>(target, finder, source);
  }
}
