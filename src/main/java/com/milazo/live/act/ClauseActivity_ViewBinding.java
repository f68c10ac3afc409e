/*
 * Holds ClauseActivity from construction until unbind nulls the reference. The finder and source
 * are ignored, because no view is found or wired.
 */
package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of ClauseActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class ClauseActivity_ViewBinding<T extends ClauseActivity> implements Unbinder {
  protected T target;

  public ClauseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A null target marks a binding that is already unbound, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
