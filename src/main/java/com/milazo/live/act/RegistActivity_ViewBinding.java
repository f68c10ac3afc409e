/*
 * Attaches RegistActivity to its layout. Seven views fill fields, and four views (back, code
 * button, clause link and register) send clicks to the one target.onClick(View). Two rounded
 * shapes are also loaded. unbind clears the view fields and the listeners but not the drawables,
 * and it throws if called twice.
 */
package com.milazo.live.act;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import com.milazo.live.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Listener holders kept apart from the activity fields, so that unbind detaches exactly the
   * views it wired.
   */
  private View view_back_btn;
  private View view_verification_btn;
  private View view_regist_clause;
  private View view_regist_btn;

  public RegistActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phoneNumberEt = finder.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwdConfirmEt = finder.findRequiredViewAsType(source, R.id.passwd_confirm_et, "field 'passwdConfirmEt'", EditText.class);
    target.nicknameEt = finder.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
    target.verificationEt = finder.findRequiredViewAsType(source, R.id.verification_et, "field 'verificationEt'", EditText.class);
    // verification_btn appears twice: as this field and, below, as a click source. Both are the
    // same view.
    target.verificationBtn = finder.findRequiredViewAsType(source, R.id.verification_btn, "field 'verificationBtn'", Button.class);
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; with four sources sharing one method, onClick has to dispatch on
        // its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_btn, "method 'onClick'");
    view_verification_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // regist_clause is clickable but has no field, so only its listener holder keeps the view.
    view = finder.findRequiredView(source, R.id.regist_clause, "method 'onClick'");
    view_regist_clause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClick'");
    view_regist_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resolved once at bind time through the given Resources and Theme, so every later use shares
    // these two drawable objects.
    target.shapeRcMainColor = Utils.getDrawable(res, theme, R.drawable.shape_rc_6_main_color);
    target.shapeRcGray = Utils.getDrawable(res, theme, R.drawable.shape_rc_6_gray);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The drawable fields are not among those cleared, so they outlive unbind.
    target.title = null;
    target.phoneNumberEt = null;
    target.passwordEt = null;
    target.passwdConfirmEt = null;
    target.nicknameEt = null;
    target.verificationEt = null;
    target.verificationBtn = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds
    // target.
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;

    view_verification_btn.setOnClickListener(null);
    view_verification_btn = null;

    view_regist_clause.setOnClickListener(null);
    view_regist_clause = null;

    view_regist_btn.setOnClickListener(null);
    view_regist_btn = null;

    // Nulled last; the check at the top then makes a repeat unbind throw IllegalStateException.
    this.target = null;
  }
}
