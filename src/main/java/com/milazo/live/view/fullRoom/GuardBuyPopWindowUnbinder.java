/*
 * Binds a GuardBuyPopWindow to its views. The constructor fills the target's four text view fields
 * and routes clicks on the close and commit views to its onClick. unbind clears those fields and
 * listeners so the target is no longer held by its views.
 */
package com.milazo.live.view.fullRoom;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.milazo.live.R;

public class GuardBuyPopWindowUnbinder<T extends GuardBuyPopWindow> implements Unbinder {
  protected T target;

  private View view_close;
  private View view_commit;

  public GuardBuyPopWindowUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, and the quoted field name
    // appears in that error.
    target.accountTv = finder.findRequiredViewAsType(source, R.id.account, "field 'accountTv'", TextView.class);
    target.commitTv = finder.findRequiredViewAsType(source, R.id.commit, "field 'commitTv'", TextView.class);
    target.guardDetailTv = finder.findRequiredViewAsType(source, R.id.guard_detail, "field 'guardDetailTv'", TextView.class);
    target.guardPriceTv = finder.findRequiredViewAsType(source, R.id.guard_price, "field 'guardPriceTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountTv = null;
    target.commitTv = null;
    target.guardDetailTv = null;
    target.guardPriceTv = null;

    // Removing the listeners drops each view's reference to the target.
    view_close.setOnClickListener(null);
    view_close = null;

    view_commit.setOnClickListener(null);
    view_commit = null;

    this.target = null;
  }
}
