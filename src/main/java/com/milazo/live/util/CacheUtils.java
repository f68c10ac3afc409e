package com.milazo.live.util;

import java.io.File;
import java.util.Locale;

import im.apollox.core.AppContext;

/** The app's cache folder and its size. */
public final class CacheUtils {
	public static File cacheDir = AppContext.get() == null ? null : AppContext.get().getCacheDir();

	private CacheUtils() {}

	/** The total size of the files under dir, as text: "0B", "12.5KB", "3.2MB". */
	public static String calculateSize(File dir) {
		long bytes = size(dir);
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
	}

	/** Deletes the files under dir, keeping dir itself. */
	public static void clear(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				clear(f);
				f.delete();
			}
		}
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				total += size(f);
			}
		}
		return total;
	}
}
