package com.autonavi.amap.mapcore;

import java.util.ArrayList;
import java.util.Hashtable;

public final class DataCache
{
  private static DataCache instance;
  static Hashtable<String, CacheEntry> entries = new Hashtable();
  static ArrayList<String> keys = new ArrayList();

  public static DataCache getInstance()
  {
    if (instance == null)
      instance = new DataCache();
    return instance;
  }

  /**
   * A repeated key replaces its entry and moves to the end of keys, so it counts once toward the
   * limit.
   */
  public static void putEntry(String key, byte[] data)
  {
    CacheEntry entry = new CacheEntry(key, data);
    // Evict the oldest key once more than 500 are held
    if (keys.size() > 500)
    {
      entries.remove(keys.get(0));
      keys.remove(0);
    }
    entries.put(key, entry);
    keys.remove(key);
    keys.add(key);
  }
}
