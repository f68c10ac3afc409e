/*
 * Pairs a drawable resource id with the label text for one icon-text row.
 */
package com.milazo.live.model;

public final class IconTextItem {
    public int iconRes;
    public String text;
}
