/*
 * Binds GuardActivity's header, anchor details and four option rows. Twenty-one views go into
 * fields, and six of them (back_btn, layout1 to layout4 and commit_tv) send clicks to the one
 * target.onClick(View), which receives the clicked view. unbind nulls every field, removes the six
 * listeners and drops the target; calling it twice throws.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.milazo.live.R;

public class GuardActivity_ViewBinding<T extends GuardActivity> implements Unbinder {
  protected T target;

  /**
   * One holder per clickable view, so that unbind detaches listeners from exactly the views wired
   * here.
   */
  private View view_back_btn;
  private View view_layout1;
  private View view_layout2;
  private View view_layout3;
  private View view_layout4;
  private View view_commit_tv;

  public GuardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has the wrong class,
    // naming the field in the message. A layout change therefore fails when the activity binds.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backBtn = finder.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    // Cast to RoundedImageView, so the view at anchor_iv in the layout must be of that class.
    target.anchorIv = finder.findRequiredViewAsType(source, R.id.anchor_iv, "field 'anchorIv'", RoundedImageView.class);
    target.anchorNicknameTv = finder.findRequiredViewAsType(source, R.id.anchor_nickname_tv, "field 'anchorNicknameTv'", TextView.class);
    target.anchorIdTv = finder.findRequiredViewAsType(source, R.id.anchor_id_tv, "field 'anchorIdTv'", TextView.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = finder.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = finder.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.layout4 = finder.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    // There are four time texts but only three extra texts: rows 2 to 4 have an extraNTv and row 1
    // has none. Code that indexes the rows cannot assume an extra1Tv.
    target.time1Tv = finder.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1Tv'", TextView.class);
    target.time2Tv = finder.findRequiredViewAsType(source, R.id.time2_tv, "field 'time2Tv'", TextView.class);
    target.time3Tv = finder.findRequiredViewAsType(source, R.id.time3_tv, "field 'time3Tv'", TextView.class);
    target.time4Tv = finder.findRequiredViewAsType(source, R.id.time4_tv, "field 'time4Tv'", TextView.class);
    target.extra2Tv = finder.findRequiredViewAsType(source, R.id.extra2_tv, "field 'extra2Tv'", TextView.class);
    target.extra3Tv = finder.findRequiredViewAsType(source, R.id.extra3_tv, "field 'extra3Tv'", TextView.class);
    target.extra4Tv = finder.findRequiredViewAsType(source, R.id.extra4_tv, "field 'extra4Tv'", TextView.class);
    target.money1Tv = finder.findRequiredViewAsType(source, R.id.money1_tv, "field 'money1Tv'", TextView.class);
    target.money2Tv = finder.findRequiredViewAsType(source, R.id.money2_tv, "field 'money2Tv'", TextView.class);
    target.money3Tv = finder.findRequiredViewAsType(source, R.id.money3_tv, "field 'money3Tv'", TextView.class);
    target.money4Tv = finder.findRequiredViewAsType(source, R.id.money4_tv, "field 'money4Tv'", TextView.class);
    target.commitTv = finder.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // back_btn is looked up a second time here, for its listener; it is the same view already held
    // in backBtn.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view_back_btn = view;
    // The debouncing wrapper ignores a click that arrives before the previous one has been
    // cleared, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four rows share one handler, so onClick has to tell them apart by the view's id.
    view = finder.findRequiredView(source, R.id.layout1, "method 'onClick'");
    view_layout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout2, "method 'onClick'");
    view_layout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout3, "method 'onClick'");
    view_layout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout4, "method 'onClick'");
    view_layout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // commit_tv gets the same handler as the rows, so it also arrives in onClick as p0.
    view = finder.findRequiredView(source, R.id.commit_tv, "method 'onClick'");
    view_commit_tv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after unbind, and makes any later use fail
    // with a NullPointerException.
    target.title = null;
    target.backBtn = null;
    target.anchorIv = null;
    target.anchorNicknameTv = null;
    target.anchorIdTv = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.time1Tv = null;
    target.time2Tv = null;
    target.time3Tv = null;
    target.time4Tv = null;
    target.extra2Tv = null;
    target.extra3Tv = null;
    target.extra4Tv = null;
    target.money1Tv = null;
    target.money2Tv = null;
    target.money3Tv = null;
    target.money4Tv = null;
    target.commitTv = null;

    // Removing the listeners drops each view's reference to the anonymous class, which holds
    // target.
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;

    view_layout1.setOnClickListener(null);
    view_layout1 = null;

    view_layout2.setOnClickListener(null);
    view_layout2 = null;

    view_layout3.setOnClickListener(null);
    view_layout3 = null;

    view_layout4.setOnClickListener(null);
    view_layout4 = null;

    view_commit_tv.setOnClickListener(null);
    view_commit_tv = null;

    this.target = null;
  }
}
