package com.milazo.live.view;

/**
 * Sets refreshing on the second constructor argument, not on owner.
 */
final class PullRefreshRunnable implements Runnable {
  final PullToRefreshStickyScrollView owner;
  private final PullToRefreshStickyScrollView ownerCopy;

  PullRefreshRunnable(PullToRefreshStickyScrollView owner,
      PullToRefreshStickyScrollView ownerCopy) {
    this.owner = owner;
    this.ownerCopy = ownerCopy;
  }

  public final void run() {
    ownerCopy.setRefreshing(true);
  }
}
