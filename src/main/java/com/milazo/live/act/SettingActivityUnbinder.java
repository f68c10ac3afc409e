/*
 * Holds the SettingActivity target until unbind; with no views to bind, the finder and source are
 * unused.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of SettingActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws IllegalStateException, because the first call has already set
    // target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
