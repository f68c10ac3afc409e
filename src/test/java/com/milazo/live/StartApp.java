/*
 * Runs as a test without assertions: it seeds two rooms, builds SplashActivity, waits for the
 * intent it starts, and builds IndexActivity from that intent. It then waits for the index request
 * and switches through the four tabs. Each screen is drawn from the decor view into a bitmap, and
 * only the visible texts are collected for printing.
 */
package com.milazo.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milazo.live.act.IndexActivity;
import com.milazo.live.act.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app as its host would, against the stand-in backend. It launches
 * SplashActivity, follows the app to IndexActivity and through its tabs, writes target/screens/<screen>.png and
 * prints the texts on each screen. Surefire does not run it by default.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {
	@Test
	public void start() throws Exception {
		backend.addRoom("1001", "Anna", "1", 30, "");
		backend.addRoom("1002", "Mobi", "1000", 12, "5分钟");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
		show("splash", splash);
		// The splash starts its next activity asynchronously, so the test polls until one is
		// recorded and only then takes it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Built from the splash's own intent, so IndexActivity gets whatever extras the splash
		// set.
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().visible().get();
		waitFor(() -> backend.count("/iumobile/index_new.php") > 0);
		// Gives the replies to the index request time to land before the first screen is drawn.
		idleFor(1500);
		String[] tabs = { "live", "discover", "rank", "mine" };
		for (int i = 0; i < tabs.length; i++) {
			index.tabHost.setCurrentTab(i);
			// Each tab gets 800 ms for its content to load and lay out before it is captured.
			idleFor(800);
			show("index-" + tabs[i], index);
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs is a no-op when the folder exists, so repeated runs overwrite the same PNG names.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Subtrees that are not visible are skipped whole, so a visible child under a hidden
		// parent is not listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
