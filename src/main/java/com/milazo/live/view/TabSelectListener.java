/*
 * Receives the BOX_ITEM index of a tab that TabBar.onClick has newly selected.
 */
package com.milazo.live.view;

public abstract interface TabSelectListener {
	abstract void onBoxSelected(int index);
}
