/*
 * ButterKnife binder for FavorFragment: bind creates a FavorFragment_ViewBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.milazo.live.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavorFragment_ViewBinder implements ViewBinder<FavorFragment> {
  @Override
  public Unbinder bind(Finder finder, FavorFragment target, Object source) {
    return new FavorFragment_ViewBinding<>(target, finder, source);
  }
}
