/*
 * Butter Knife binding entry for SearchActivity. createUnbinder first gets the Context for the
 * source from the finder, then hands its Resources and Theme to SearchActivityUnbinder along with
 * the target, the finder and the source.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SearchActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new SearchActivityUnbinder<>(target, finder, source, res, theme);
  }
}
