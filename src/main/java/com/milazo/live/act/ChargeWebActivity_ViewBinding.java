/*
 * Fills ChargeWebActivity's chargeWebview field and sends clicks on charge_right to
 * target.onClick(). unbind clears that field, removes the listener and drops the target, and it
 * may run only once.
 */
package com.milazo.live.act;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.milazo.live.R;

public class ChargeWebActivity_ViewBinding<T extends ChargeWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View viewChargeRight;

  public ChargeWebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.chargeWebview = finder.findRequiredViewAsType(source, R.id.charge_webview, "field 'chargeWebview'", WebView.class);
    view = finder.findRequiredView(source, R.id.charge_right, "method 'onClick'");
    viewChargeRight = view;
    // The debouncing wrapper ignores rapid repeat clicks, so a quick double tap calls onClick()
    // once.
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

    target.chargeWebview = null;

    viewChargeRight.setOnClickListener(null);
    viewChargeRight = null;

    this.target = null;
  }
}
