/*
 * Pairs a key with a byte array and stamps it with its creation time.
 */
package com.autonavi.amap.mapcore;

final class CacheEntry
{
  String key;
  byte[] data;
  int timestamp;

  public CacheEntry(String key, byte[] data)
  {
    this.key = key;
    this.data = data;
    // Creation time in seconds
    this.timestamp = ((int)(System.currentTimeMillis() / 1000L));
  }
}
