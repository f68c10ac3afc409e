/*
 * Checks that the splash screen, given a backend version code, goes on to start the index screen
 * and passes that code along in the "vercode" extra.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milazo.live.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {
	@Test
	public void splashAsksVersionAndOpensIndex() {
		backend.vercode = 5;
		backend.updateUrl = "http://live.example/download/app.apk";
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Polls until a started activity is queued, because it need not be there yet when setup
		// returns.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).peekNextStartedActivity();
		assertNotNull(next);
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		// The default of -1 makes a missing extra fail rather than match.
		assertEquals(5, next.getIntExtra("vercode", -1));
	}
}
