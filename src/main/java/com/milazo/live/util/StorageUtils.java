/*
 * Chooses a root directory once, then builds files under it and writes scaled JPEG copies of
 * images there. initRootDir must run before getFile or saveImage, since rootDir starts as null.
 */
package com.milazo.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import im.apollox.image.BitmapUtils;
import im.apollox.web.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils {

	private static String rootDir = null;
	private static boolean mediaReadable = false;
	private static boolean mediaWritable = false;

	public static void initRootDir(Context context) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mediaReadable = mediaWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mediaReadable = true;
			mediaWritable = false;
		} else {
			mediaReadable = mediaWritable = false;
		}
		// External storage is only used when fully writable; read-only or absent media fall back
		// to internal app storage.
		boolean isStorageMounted = mediaReadable && mediaWritable;
		if (isStorageMounted) {
			rootDir = context.getExternalFilesDir(null).getAbsolutePath();
		} else {
			rootDir = context.getFilesDir().getAbsolutePath();
		}

	}

	public static File getFile(String fileName) {
		// With rootDir still null, File treats fileName as a plain relative path.
		return new File(rootDir, fileName);
	}

	public static void saveImage(String uri, String outName) {
		String path = Uri.parse(uri).getPath();
		// Takes the file behind the URI's path and decodes it via BitmapUtils.decodeScaled with
		// 200, then writes it as a JPEG at quality 90. The stream is closed in every case.
		Bitmap bitmap = BitmapUtils.decodeScaled(new File(path), 200);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(getFile(outName));
			// write image to file
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
					fileOutputStream);
		} catch (IOException err) {
		} finally {
			StreamUtils.closeQuietly(fileOutputStream);
		}
	}

}
