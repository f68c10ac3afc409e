/*
 * Binds only NewFragment's list view into mRecyclerView. There are no click bindings, so unbind
 * just clears that field and target.
 */
package com.milazo.live.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.milazo.live.R;

public class NewFragment_ViewBinding<T extends NewFragment> implements Unbinder {
  protected T target;

  public NewFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at bind time if recycler_view is missing from the layout or is not an LRecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
