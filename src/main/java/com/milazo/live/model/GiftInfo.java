/*
 * Holds one gift's image path, display name, integer price and id, as parsed by the gift catalog.
 */
package com.milazo.live.model;

public final class GiftInfo {
    public String imageUrl;
    public String name;
    public int price;
    public String id;

    public GiftInfo(String imageUrl, String name, int price, String id) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.price = price;
        this.id = id;
    }
}
