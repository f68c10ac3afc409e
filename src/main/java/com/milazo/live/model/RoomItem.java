/*
 * A plain holder with public fields and no methods: callers set and read the fields directly, and
 * a value that is never set stays null.
 */
package com.milazo.live.model;

/**
 * A live room as the room lists (index_new.php, search.php) describe it; every field is the string the reply gives.
 * A category id of "1000" marks a room broadcast from a phone.
 */
public final class RoomItem {
	public String roomNumber;
	public String nickname;
	public String cover;
	public String viewerCount;
	public String categoryId;
	public String playedTime;
	public String starLevel;
	public String isOnline;
}
