package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshExScrollView extends PullToRefreshBase<RLScrollView>
{
  public PullToRefreshExScrollView(Context context)
  {
    super(context);
  }

  public PullToRefreshExScrollView(Context context, PullToRefreshBase.Mode mode)
  {
    super(context, mode);
  }

  public PullToRefreshExScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style)
  {
    super(context, mode, style);
  }

  public PullToRefreshExScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // Creates the scroll view and attaches a scroll listener to it
  @Override
  protected final RLScrollView createRefreshableView(Context context, AttributeSet attrs)
  {
    // API level 9 and above get InternalScrollViewSDK9; older levels get a plain RLScrollView.
    RLScrollView scrollView;
    if (Build.VERSION.SDK_INT >= 9)
      scrollView = new InternalScrollViewSDK9(this, context, attrs);
    else
      scrollView = new RLScrollView(context, attrs);
    // A fixed id lets the framework save and restore the scroll position with the view state.
    scrollView.setId(R.id.scrollview);
    // The listener is attached on both branches, since both are both RLScrollView.
    scrollView.setOnScrollListener(new ScrollChangeForwarder(this, scrollView));
    return scrollView;
  }

  // Pulls are always vertical
  @Override
  public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
  {
    return PullToRefreshBase.Orientation.VERTICAL;
  }

  // True when the content is scrolled to its bottom
  @Override
  protected final boolean isReadyForPullEnd()
  {
    View child = ((ScrollView)this.mRefreshableView).getChildAt(0);
    boolean atBottom = false;
    // With no child, bottom is never reported.
    if (child != null)
    {
      int scrollY = ((ScrollView)this.mRefreshableView).getScrollY();
      int childHeight = child.getHeight();
      // This is the wrapper's own height, not the scroll view's.
      int height = getHeight();
      // Child 1500 and view 1000 give 500, so bottom holds from scrollY 500. A child shorter than
      // the view gives a negative limit, so any position counts as bottom.
      int maxScroll = childHeight - height;
      if (scrollY >= maxScroll)
        atBottom = true;
    }
    return atBottom;
  }

  // True when the content is scrolled to its top
  @Override
  protected final boolean isReadyForPullStart()
  {
    // Only an offset of exactly 0 counts as the top.
    return ((ScrollView)this.mRefreshableView).getScrollY() == 0;
  }

  protected void b(int offset)
  {
  }
}
