/*
 * Keeps its LoginActivity until unbind clears the reference. The finder, source and Resources it
 * is handed are never read, so nothing is looked up.
 */
package com.milazo.live.act;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of LoginActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A null target means this binding was already released, so a second unbind throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
