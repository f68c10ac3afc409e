/*
 * Unlike the plain binders, this one fetches Resources and the Theme from the source's Context. It
 * passes them to ForgetPasswordActivity_ViewBinding, which needs them to load the activity's
 * @BindDrawable fields.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordActivity_ViewBinder
    implements ViewBinder<ForgetPasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPasswordActivity target, Object source) {
    // The context comes from the source, not the target, so the drawables resolve against the
    // context that owns the views.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new ForgetPasswordActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
