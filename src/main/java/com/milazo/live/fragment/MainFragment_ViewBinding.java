/*
 * Binds MainFragment's tab bar and pager, routes the search button's taps to onClick with the
 * tapped view, and copies three resource strings into fields. unbind clears the views and the
 * listener but leaves the strings, which hold no views.
 */
package com.milazo.live.fragment;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.milazo.live.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach its listener.
   */
  private View view_search;

  public MainFragment_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    view_search = view;
    // Debounced, so taps that come before the first tap's handling finishes are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.favor = res.getString(R.string.favor);
    target.popular = res.getString(R.string.popular);
    target.newest = res.getString(R.string.newest);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.pager = null;

    view_search.setOnClickListener(null);
    view_search = null;

    this.target = null;
  }
}
