/*
 * Runnable that ends the search grid's refresh animation; SearchRefreshListener posts it with a
 * delay when no further page exists.
 */
package com.milazo.live.act;

final class SearchRefreshStopTask
    implements Runnable {

    final SearchRefreshListener refreshListener;

    public final void run() {
        refreshListener.activity.refreshGrid.onRefreshComplete();
    }

    SearchRefreshStopTask(SearchRefreshListener searchrefreshlistener) {
        refreshListener = searchrefreshlistener;
    }
}
