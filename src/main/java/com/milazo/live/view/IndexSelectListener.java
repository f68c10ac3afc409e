/*
 * Callback through which a click or pager change reports a selected position.
 */
package com.milazo.live.view;

public abstract interface IndexSelectListener {
	abstract void onIndexSelected(int index);
}
