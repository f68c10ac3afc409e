/*
 * Lets NewAdapter bind rows from any bean, such as MyfavouriteBean, through these getters.
 */
package com.milazo.live.bean;

/** What a row of a room list shows, whichever list it comes from. */
public interface LiveRow {
	String getNickname();

	String getRoomnumber();

	String getShowcover();

	int getViewernum();

	String getIsonline();

	String getLivetime();
}
