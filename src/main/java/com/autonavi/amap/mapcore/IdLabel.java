/*
 * Holds an id and a label; formatKey joins them, so id 7 and label "a" give "7-a".
 */
package com.autonavi.amap.mapcore;

public final class IdLabel
{
  private String label;
  private int id;
  
  public final String formatKey()
  {
    return this.id + "-" + this.label;
  }

  public final String getLabel()
  {
    return this.label;
  }
}
