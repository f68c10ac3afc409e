/*
 * Reads a whole file from the app's private files directory into one string. Line breaks are
 * dropped because lines are appended without separators. Any failure, including a missing file,
 * prints a stack trace and returns null.
 */
package com.milazo.live.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public final class FileUtils {
	public static String readFile(Context context, String szFilePath) {
		String fileContents = null;
		try {
			FileInputStream is = context.openFileInput(szFilePath);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer buffer = new StringBuffer("");
			String line;
			while ((line = reader.readLine()) != null)
				buffer.append(line);
			reader.close();
			return buffer.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContents;
	}
}
