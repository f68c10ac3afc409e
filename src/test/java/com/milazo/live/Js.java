/*
 * Robolectric shadow for WebView that records every URL passed to loadUrl for each web view, for
 * tests to read back through of(). The map is static, guarded by its own lock, and weakly keyed,
 * so discarded web views drop out.
 */
package com.milazo.live;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** A WebView shadow that keeps every URL (javascript: calls included) a web view was given. */
@Implements(WebView.class)
public class Js extends ShadowWebView {
	private static final Map<WebView, List<String>> LOADED = new WeakHashMap<>();

	@RealObject
	private WebView real;

	@Implementation
	@Override
	protected void loadUrl(String url) {
		// The default shadow runs first, so its own record, such as the last loaded URL, keeps
		// working.
		super.loadUrl(url);
		synchronized (LOADED) {
			LOADED.computeIfAbsent(real, k -> new ArrayList<>()).add(url);
		}
	}

	/** The URLs the web view has loaded, oldest first. */
	public static List<String> of(WebView view) {
		synchronized (LOADED) {
			// Returns a copy, so callers see neither later loads nor can they alter the record; an
			// unknown view gives an empty list.
			return new ArrayList<>(LOADED.getOrDefault(view, List.of()));
		}
	}
}
