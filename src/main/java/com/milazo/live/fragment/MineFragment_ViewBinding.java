/*
 * Binds MineFragment's profile card: eight views go into fields, and seven tappable views all call
 * the same onClick with the tapped view, each through a debouncing listener. unbind reverses this:
 * it nulls the fields, detaches each listener and drops target, and it throws if called again.
 */
package com.milazo.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.milazo.live.R;

/**
 * The type parameter lets the same binder serve subclasses of MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept so that unbind can remove its listener; the fragment itself stores
   * none of these seven.
   */
  private View view_user_info_layout;
  private View view_currency_layout;
  private View view_usr_follow_num_local;
  private View view_white_bg;
  private View view_clear_cache_layout;
  private View view_setting;
  private View view_logout;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent from the layout or the view is not of the
    // class given, so a layout change shows up here rather than later in the fragment.
    target.headimage = finder.findRequiredViewAsType(source, R.id.headimage, "field 'headimage'", RoundedImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.userid = finder.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.userLevel = finder.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", ImageView.class);
    // experencePb and claerHint are the names the fragment declares; the quoted strings passed
    // here are used only in the error message.
    target.experencePb = finder.findRequiredViewAsType(source, R.id.experence_pb, "field 'experencePb'", ProgressBar.class);
    target.favNum = finder.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.mineCurrencyTv = finder.findRequiredViewAsType(source, R.id.mine_currency_tv, "field 'mineCurrencyTv'", TextView.class);
    target.claerHint = finder.findRequiredViewAsType(source, R.id.claer_hint, "field 'claerHint'", TextView.class);
    // From here on, views are bound for clicks only, and the variable view is reused for each one.
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view_user_info_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which is how one onClick serves all seven.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.currency_layout, "method 'onClick'");
    view_currency_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.usr_follow_num_local, "method 'onClick'");
    view_usr_follow_num_local = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.white_bg, "method 'onClick'");
    view_white_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache_layout, "method 'onClick'");
    view_clear_cache_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    view_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
    view_logout = view;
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
    // target is read into a local and checked first, so a second call fails before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.headimage = null;
    target.nickname = null;
    target.userid = null;
    target.userLevel = null;
    target.experencePb = null;
    target.favNum = null;
    target.mineCurrencyTv = null;
    target.claerHint = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    view_user_info_layout.setOnClickListener(null);
    view_user_info_layout = null;

    view_currency_layout.setOnClickListener(null);
    view_currency_layout = null;

    view_usr_follow_num_local.setOnClickListener(null);
    view_usr_follow_num_local = null;

    view_white_bg.setOnClickListener(null);
    view_white_bg = null;

    view_clear_cache_layout.setOnClickListener(null);
    view_clear_cache_layout = null;

    view_setting.setOnClickListener(null);
    view_setting = null;

    view_logout.setOnClickListener(null);
    view_logout = null;

    this.target = null;
  }
}
