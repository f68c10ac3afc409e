/*
 * Supplies the ViewBinder for RegistActivity: bind fetches the Resources and Theme of the finder's
 * context for source, because RegistActivity binds drawables through @BindDrawable, and returns a
 * RegistActivity_ViewBinding as the Unbinder.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  @Override
  public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new RegistActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
