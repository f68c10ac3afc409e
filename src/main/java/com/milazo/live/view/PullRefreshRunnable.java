/*
 * Wraps the owner's setRefreshing(true) call in a Runnable, so whatever runs it can defer the
 * call.
 */
package com.milazo.live.view;

/**
 * Sets refreshing on its owner.
 */
final class PullRefreshRunnable implements Runnable {
  final PullToRefreshStickyScrollView owner;

  PullRefreshRunnable(PullToRefreshStickyScrollView owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.setRefreshing(true);
  }
}
