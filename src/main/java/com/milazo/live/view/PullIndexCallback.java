/*
 * Forwards a selected index to the MainFragment that the owner's tab host holds under the escaped
 * tag, making it select that page.
 */
package com.milazo.live.view;

import com.milazo.live.frag.MainFragment;

final class PullIndexCallback implements IndexSelectListener {
  final PullToRefreshStickyScrollView owner;

  PullIndexCallback(PullToRefreshStickyScrollView owner) {
    this.owner = owner;
  }

  @Override
  public final void onIndexSelected(int index) {
    ((MainFragment) owner.indexActivity.tabHost
        .getFragment("\u76f4\u64ad")).selectPage(index);
  }
}
