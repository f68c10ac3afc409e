/*
 * Binds FavorActivity's title text, tab layout and view pager to its fields, and sends clicks on
 * the back view to target.onClick(). unbind nulls those fields, removes that listener and forgets
 * the target; a second unbind throws.
 */
package com.milazo.live.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.milazo.live.R;

public class FavorActivity_ViewBinding<T extends FavorActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept here rather than on the activity, so that unbind can remove the listener
   * it set.
   */
  private View view_back;

  public FavorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.favorTabs = finder.findRequiredViewAsType(source, R.id.favor_tabs, "field 'favorTabs'", TabLayout.class);
    target.favorPager = finder.findRequiredViewAsType(source, R.id.favor_pager, "field 'favorPager'", ViewPager.class);
    // findRequiredView throws if the layout has no back id, so a missing view fails at bind time
    // instead of on a click.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.favorTabs = null;
    target.favorPager = null;

    view_back.setOnClickListener(null);
    view_back = null;

    // Cleared last, so the null check at the top catches any repeat call.
    this.target = null;
  }
}
