/*
 * Supplies the ViewBinder for LoginActivity: bind looks up the Resources of the context that the
 * finder derives from source and passes them as an extra argument to LoginActivity_ViewBinding,
 * which becomes the returned Unbinder.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new LoginActivity_ViewBinding<>(target, finder, source, res);
  }
}
