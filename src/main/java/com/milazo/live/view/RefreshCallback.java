/*
 * No-argument callback for running an action on demand.
 */
package com.milazo.live.view;

public abstract interface RefreshCallback {
	abstract void onAction();
}
