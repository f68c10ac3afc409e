/*
 * Waits 500 ms off the UI thread, then on the UI thread calls the owner's setPageHeight with the
 * stored pageMode.
 */
package com.milazo.live.view;

import android.os.AsyncTask;

final class RefreshDelayTask extends AsyncTask {
  final PullToRefreshStickyScrollView owner;
  public int pageMode = 0;

  public RefreshDelayTask(PullToRefreshStickyScrollView owner, int pageMode) {
    this.owner = owner;
    this.pageMode = pageMode;
  }

  private static String pause() {
    try {
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return "";
  }

  protected final Object doInBackground(Object[] input) {
    return pause();
  }

  protected final void onPostExecute(Object result) {
    String res = (String) result;

    owner.setPageHeight(pageMode);
    super.onPostExecute(res);
  }
}
