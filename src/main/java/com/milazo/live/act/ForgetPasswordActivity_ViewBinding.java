/*
 * Connects ForgetPasswordActivity to its layout. Five views go into fields, and the back, code and
 * next-step views all call the single target.onClick(View), passing the clicked view. Two corner
 * drawables are loaded, which PhoneTextWatcher uses as the code button's enabled and disabled
 * backgrounds. unbind reverses the view work but leaves the drawables set.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * One holder per clickable view lets unbind detach each listener from exactly the view it was
   * set on.
   */
  private View view_back;
  private View view_btn_verification;
  private View view_btn_next_step;

  public ForgetPasswordActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.usernameEt = finder.findRequiredViewAsType(source, R.id.et_username, "field 'usernameEt'", EditText.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.verificationEt = finder.findRequiredViewAsType(source, R.id.et_verification, "field 'verificationEt'", EditText.class);
    // btn_verification is bound twice: as the verificationBtn field here, and as a click source
    // below. Both refer to the same view.
    target.verificationBtn = finder.findRequiredViewAsType(source, R.id.btn_verification, "field 'verificationBtn'", Button.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onClick has to tell the three sources apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_verification, "method 'onClick'");
    view_btn_verification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    view_btn_next_step = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Loaded once at bind time with the given Resources and Theme. PhoneTextWatcher switches the
    // code button's background between this drawable and shapeRcGray.
    target.shapeRcMainColor = Utils.getDrawable(res, theme, R.drawable.shape_corners_5dp_main_color);
    target.shapeRcGray = Utils.getDrawable(res, theme, R.drawable.shape_corners_5dp_gray);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared here; shapeRcMainColor and shapeRcGray keep their drawables
    // after unbind.
    target.title = null;
    target.usernameEt = null;
    target.phoneEt = null;
    target.verificationEt = null;
    target.verificationBtn = null;

    view_back.setOnClickListener(null);
    view_back = null;

    view_btn_verification.setOnClickListener(null);
    view_btn_verification = null;

    view_btn_next_step.setOnClickListener(null);
    view_btn_next_step = null;

    // Nulled last, so the check at the top makes any second unbind throw IllegalStateException.
    this.target = null;
  }
}
