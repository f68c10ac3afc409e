package com.milazo.live.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for NewFragment: bind creates a NewFragment_ViewBinding for the target and
 * source and returns it as the Unbinder.
 */
public final class NewFragment_ViewBinder implements ViewBinder<NewFragment> {
  @Override
  public Unbinder bind(Finder finder, NewFragment target, Object source) {
    return new NewFragment_ViewBinding<>(target, finder, source);
  }
}
