/*
 * Type values 2 to 5 each map to one method; other values have none here.
 */
package com.milazo.live.broadcast;

/** What a broadcast of action "1" asks the Mine tab to do, by its "type" extra. */
public interface MineBroadcastCallback {
	void onType2();

	void onType3();

	void onType4();

	void onType5();
}
