/*
 * Holds KTVActivity until unbind releases it. The finder and source are not used, because no views
 * are found and no listeners are set.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of KTVActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class KTVActivity_ViewBinding<T extends KTVActivity> implements Unbinder {
  protected T target;

  public KTVActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A null target shows that unbind already ran, so a repeat call is rejected.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
