/*
 * Supplies the ViewBinder for MainActivity: bind fetches Resources from the finder's context for
 * source, because MainActivity has @BindString fields, and returns a MainActivity_ViewBinding as
 * the Unbinder.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new MainActivity_ViewBinding<>(target, finder, source, res);
  }
}
