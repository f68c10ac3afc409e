/*
 * Butter Knife binding entry for the gift cell holder. bind passes straight to createUnbinder,
 * which builds a GiftViewHolderUnbinder from the target holder, the finder and the source.
 */
package com.milazo.live.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftGridAdapter$ViewHolder_ViewBinder implements ViewBinder<GiftGridAdapter$ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GiftGridAdapter$ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, GiftGridAdapter$ViewHolder target, Object source) {
    return new GiftViewHolderUnbinder<>(target, finder, source);
  }
}
