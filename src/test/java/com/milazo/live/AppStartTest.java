/*
 * Checks what application start-up leaves in place under the project runner: the Application in
 * AppContext, DisplayHelper's width equal to the display metrics, and CrashHandler as the default
 * handler. It then calls that handler directly to see it write a crash file and end the process.
 */
package com.milazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.milazo.live.act.CrashHandler;

import im.apollox.core.AppContext;
import im.apollox.web.DisplayHelper;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(AppTestRunner.class)
public class AppStartTest {
	@Test
	public void startupWiresContextDisplayAndCrashHandler() {
		assertSame(RuntimeEnvironment.getApplication(), AppContext.get());
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
				DisplayHelper.getScreenWidth());
		// Also rules out a zero width that would match an empty display metric.
		assertTrue(DisplayHelper.getScreenWidth() > 0);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	@SuppressWarnings("removal")
	public void uncaughtExceptionWritesCrashFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File("/sdcard/mycrash/");
		long before = System.currentTimeMillis();
		SecurityManager previous = System.getSecurityManager();
		// Allows everything except exit, which becomes a SecurityException carrying the status, so
		// the handler's exit can be observed without stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission perm) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash-probe"));
			fail("the handler ends the process");
		} catch (SecurityException expected) {
			// The handler is expected to exit with status 1.
			assertEquals("exit 1", expected.getMessage());
		} finally {
			// Restored in finally, so later tests run without the exit trap.
			System.setSecurityManager(previous);
		}
		File written = null;
		for (File f : dir.listFiles()) {
			// Files from earlier runs may remain, so only crash- files modified from one second
			// before the crash onward count; the last such file wins.
			if (f.getName().startsWith("crash-") && f.lastModified() >= before - 1000) {
				written = f;
			}
		}
		String log = new String(Files.readAllBytes(written.toPath()), "UTF-8");
		assertTrue(log.contains("crash-probe"));
		// The file must hold both the exception message and the app's version code.
		assertTrue(log.contains("versionCode=1"));
		written.delete();
	}
}
