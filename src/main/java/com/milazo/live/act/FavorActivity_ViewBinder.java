package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for FavorActivity: bind returns a new FavorActivity_ViewBinding built from
 * target, finder and source.
 */
public final class FavorActivity_ViewBinder implements ViewBinder<FavorActivity> {
  @Override public Unbinder bind(Finder finder, FavorActivity target, Object source) {
    return new FavorActivity_ViewBinding<>(target, finder, source);
  }
}
