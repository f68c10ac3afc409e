/*
 * Binds ReviseActivity's views Butter Knife style. The constructor looks up the two password
 * fields and the title, and sends clicks on the cancel and submit buttons to the activity's
 * onClick. unbind clears those fields and detaches both listeners. The two clicked views are kept
 * in fields only so unbind can reach them, and unbind may run once per binder.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.milazo.live.R;

public class ReviseActivityUnbinder<T extends ReviseActivity> implements Unbinder {
  protected T target;

  private View view_cancel_btn;
  private View view_sub_btn;

  public ReviseActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.newPasswordEt = finder.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.newPasswordComfirmEt = finder.findRequiredViewAsType(source, R.id.new_password_confirm_et, "field 'newPasswordComfirmEt'", EditText.class);
    target.title = finder.findRequiredViewAsType(source, R.id.search_title_tv, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    view_cancel_btn = view;
    // DebouncingOnClickListener lets one click through and drops taps that follow too closely, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_btn, "method 'onClick'");
    view_sub_btn = view;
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
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newPasswordEt = null;
    target.newPasswordComfirmEt = null;
    target.title = null;

    view_cancel_btn.setOnClickListener(null);
    view_cancel_btn = null;

    view_sub_btn.setOnClickListener(null);
    view_sub_btn = null;

    this.target = null;
  }
}
