/*
 * Holds the SearchActivity target from construction until unbind releases it. There are no views
 * to bind, so the finder, source and resources are ignored.
 */
package com.milazo.live.act;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of SearchActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivityUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException instead of passing silently.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
