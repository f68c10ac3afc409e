/*
 * Binds MainActivity's tab layout and view pager to fields, and copies three tab-title strings
 * from resources. unbind clears only the two views, so index, recommand and mine keep their text.
 */
package com.milazo.live.act;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.milazo.live.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);

    // Read once through the Resources passed in, so a later configuration change does not update
    // these strings.
    target.index = res.getString(R.string.index);
    target.recommand = res.getString(R.string.recommand);
    target.mine = res.getString(R.string.mine);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.pager = null;

    this.target = null;
  }
}
