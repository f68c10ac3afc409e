/*
 * ButterKnife binder for MainFragment. Unlike the FavorFragment, MineFragment and NewFragment
 * binders, it gets the Resources from the source's Context and passes them to the view binding,
 * which the @BindString fields of MainFragment need.
 */
package com.milazo.live.fragment;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new MainFragment_ViewBinding<>(target, finder, source, res);
  }
}
