/*
 * Static holder for the Application: get returns null until init has run, and a later init
 * replaces the stored value.
 */
package im.apollox.core;

import android.app.Application;

/**
 * Holds the running Application so that code without a Context at hand can reach it.
 */
public final class AppContext {
	private static Application application;

	private AppContext() {}

	public static void init(Application app) {
		application = app;
	}

	public static Application get() {
		return application;
	}
}
