/*
 * Butter Knife binding entry for the rank row holder. bind passes straight to createUnbinder,
 * which builds a RankViewHolderUnbinder from the target, the finder and the source.
 */
package com.milazo.live.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankAdapter$ViewHolder_ViewBinder implements ViewBinder<RankAdapter$ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RankAdapter$ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RankAdapter$ViewHolder target, Object source) {
    return new RankViewHolderUnbinder<>(target, finder, source);
  }
}
