package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for ClauseActivity: bind builds a ClauseActivity_ViewBinding from target,
 * finder and source and returns it as the Unbinder.
 */
public final class ClauseActivity_ViewBinder implements ViewBinder<ClauseActivity> {
  @Override public Unbinder bind(Finder finder, ClauseActivity target, Object source) {
    return new ClauseActivity_ViewBinding<>(target, finder, source);
  }
}
