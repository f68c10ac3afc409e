/*
 * Lets callers reset the home tabs without depending on its class.
 */
package com.milazo.live.fragment;

/** Brings the home back to its default (popular) tab. */
public interface TabSelectListener {
	void selectDefaultTab();
}
