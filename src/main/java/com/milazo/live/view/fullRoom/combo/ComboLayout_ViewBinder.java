/*
 * ButterKnife view binder for ComboLayout: bind delegates to bindLayout, which returns a
 * ComboLayoutUnbinder built from the target layout, the finder and the source.
 */
package com.milazo.live.view.fullRoom.combo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComboLayout_ViewBinder implements ViewBinder<ComboLayout> {
  @Override
  public Unbinder bind(Finder finder, ComboLayout target, Object source) {
    return bindLayout(finder,target, source);
  }

  public Unbinder bindLayout(Finder finder, ComboLayout target, Object source) {
    return new ComboLayoutUnbinder<>(target, finder, source);
  }
}
