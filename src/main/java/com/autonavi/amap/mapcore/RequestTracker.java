/*
 * Holds a hashtable of requests keyed by string, plus a current task number, a finished flag that
 * starts true and the creation time in milliseconds; cancelRequest drops one key.
 */
package com.autonavi.amap.mapcore;

import java.util.Hashtable;

final class RequestTracker
{
  private Hashtable requests = new Hashtable();
  int currentTask = 0;
  boolean isFinish = true;
  long lastTime = System.currentTimeMillis();

  public RequestTracker()
  {
  }

  public final void cancelRequest(String key)
  {
    this.requests.remove(key);
  }
}
