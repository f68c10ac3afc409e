/*
 * A ScrollView that notifies one optional listener each time its scroll position changes, after
 * the framework's own scroll handling has run.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RLScrollView extends ScrollView
{
  /**
   * Only one listener is held: setting another replaces it, and setting null stops notifications.
   */
  private OnScrollChangedListener scrollListener;

  public RLScrollView(Context context)
  {
    super(context);
  }

  public RLScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RLScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);
    // The listener gets no offsets, so it must read the view's scroll position itself.
    if (this.scrollListener != null)
      this.scrollListener.onScrollChanged();
  }

  public void setOnScrollListener(OnScrollChangedListener listener)
  {
    this.scrollListener = listener;
  }
}
