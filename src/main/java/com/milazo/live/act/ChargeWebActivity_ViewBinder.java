package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for ChargeWebActivity: bind creates a ChargeWebActivity_ViewBinding from
 * target, finder and source and returns it as the Unbinder.
 */
public final class ChargeWebActivity_ViewBinder implements ViewBinder<ChargeWebActivity> {
  @Override public Unbinder bind(Finder finder, ChargeWebActivity target, Object source) {
    return new ChargeWebActivity_ViewBinding<>(target, finder, source);
  }
}
