/*
 * Butter Knife binding entry for ReviseActivity. bind passes straight to createUnbinder, which
 * builds a ReviseActivityUnbinder from the target, the finder and the source.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviseActivity_ViewBinder implements ViewBinder<ReviseActivity> {
  @Override
  public Unbinder bind(Finder finder, ReviseActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ReviseActivity target, Object source) {
    return new ReviseActivityUnbinder<>(target, finder, source);
  }
}
