package com.milazo.live.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** The binding of ChargeActivity, which has no bound views, in butterknife 8.2.1's generated shape. */
public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  protected T target;

  public ChargeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
