/*
 * Binds FavorFragment's views by id: the list and the empty layout go into fields, and the
 * go_discover button calls onClick through a debouncing listener. unbind clears all of it and may
 * run only once.
 */
package com.milazo.live.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.milazo.live.R;

public class FavorFragment_ViewBinding<T extends FavorFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View view_go_discover;

  public FavorFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is of another type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.go_discover, "method 'onClick'");
    view_go_discover = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.emptyLayout = null;

    view_go_discover.setOnClickListener(null);
    view_go_discover = null;

    this.target = null;
  }
}
