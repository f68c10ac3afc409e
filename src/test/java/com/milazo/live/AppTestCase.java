/*
 * Base for the app tests: each test gets a freshly started Backend and drives activities on
 * Robolectric's main looper. Waiting helpers alternate real sleeps, which let the backend and
 * AsyncTask threads progress, with looper idling, which runs the callbacks those threads post.
 * Other helpers read what the app produced: the next started intent, the latest toast, and the
 * backend's recorded requests.
 */
package com.milazo.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milazo.live.stub.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the stand-in backend. */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
	}

	/**
	 * Lets the AsyncTasks a test started (the live grid's loads), and the main-thread work that starts or ends them,
	 * run within it: the next test's set-up idles the main looper before its app exists, and a late onPostExecute run
	 * there fails that test.
	 */
	@After
	public void letBackgroundTasksEnd() {
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits until the AsyncTask pool has nothing active or queued and the main looper has
		// nothing due.
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Idles the main looper (and its delayed tasks) until the condition holds, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// A 10 s deadline; once it passes, the assertion fails the test with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Each 20 ms of idling also advances the looper clock, so delayed posts such as
			// countdown ticks fall due.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}

	/** Waits until the backend has served a request to the path. */
	protected Backend.Request waitForRequest(String path, int countBefore) {
		// countBefore lets a caller wait for a new request even when the path has been served
		// before.
		waitFor(() -> backend.count(path) > countBefore);
		waitFor(() -> true);
		// Another 300 ms of idling gives the app time to handle the reply before the recorded
		// request is returned.
		idleFor(300);
		return backend.last(path);
	}

	/** Lets background replies land: idles the main looper repeatedly for the given time, the clock moving with it. */
	protected static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs anything posted during the last slice.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view as a user would, one tap at a time (ButterKnife's listeners take one click per frame). */
	protected static void tap(android.view.View view) {
		// Idling first runs any pending work before the click, and idling afterwards runs what the
		// click posted.
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a dialog button and lets its listener run. */
	protected static void click(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A backend account whose session the app holds, as after a login. */
	protected Backend.Account loggedIn(String phone, int balance) {
		Backend.Account a = backend.addAccount(phone, "secret1", "Alice", balance);
		// Writes the session the way a login would, so activities start logged in without sending
		// a login request.
		com.milazo.live.act.UserSession.saveSession(app(), a.userid, a.nickname, a.token, a.usernumber, String.valueOf(a.totalcost),
				String.valueOf(a.balance), a.gender, a.viplevel, a.birthday, a.richlevel, "1000");
		return a;
	}

	/** Every request that carried the field came over https and, where asked, not in its URL. */
	protected void assertSentOverHttps(String field, boolean notInUrl) {
		synchronized (backend) {
			// Requires at least one such request, so the check cannot pass when nothing was sent.
			assertTrue(field, backend.requests.stream().anyMatch(r -> r.params.containsKey(field)));
			for (Backend.Request r : backend.requests) {
				if (r.params.containsKey(field)) {
					assertTrue(r.path + " over http", r.secure);
					// With notInUrl false the URL check is skipped; a request with no query string
					// passes it.
					assertTrue(r.path + " has " + field + " in its URL", !notInUrl || r.query == null || !r.query.contains(field + "="));
				}
			}
		}
	}

	protected static void advance(long millis) {
		// Unlike idleFor, this moves only the looper's clock and does not wait in real time.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}
