/*
 * Runs off the UI thread to make sure a gift or car animation file is in the cache directory. If
 * the file is missing it downloads it over HTTP, then posts a map describing it to the activity's
 * handler as message 7. A name containing plist also needs the png of the same name, fetched from
 * the same path with plist swapped for png. The map carries type (aniType, or -1 on failure),
 * prefix, img, a display num and info, the keys RoomMessageHandler reads in case 7.
 */
package com.milazo.live.act;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class RoomGiftDownloadThread extends Thread {
	final KTVActivity activity;
	private final File cache;
	private final String name;
	private final String path;
	private final String aniType;
	private final int num;
	private final String info;

	RoomGiftDownloadThread(KTVActivity activity, File cache, String name, String path, String aniType, int num, String info) {
		this.activity = activity;
		this.cache = cache;
		this.name = name;
		this.path = path;
		this.aniType = aniType;
		this.num = num;
		this.info = info;
	}

	@Override
	public void run() {
		Map map = new HashMap();
		File file = new File(this.cache, this.name);
		// a .plist sprite sheet comes with a .png of the same name
		File pngFile = new File(this.cache, this.name.replace("plist", "png"));
		// prefix is the name without .plist; for example, heart.plist gives heart, and case 7
		// builds frame names from it.
		map.put("prefix", this.name.replace(".plist", ""));

		// A .gif name ends the thread here: nothing is downloaded and no message is posted.
		if (this.name.contains(".gif"))
			return;
		// Downloads when the main file is absent, or when it is a plist whose png is absent. When
		// both are present, no network call is made and aniType is reported directly.
		if (!file.exists()||(this.name.contains("plist") && !pngFile.exists())) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(this.path)
						.openConnection();
				connection.setConnectTimeout(10000);
				connection.setRequestMethod("GET");
				connection.setDoInput(true);

				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input = connection
							.getInputStream();
					FileOutputStream output = new FileOutputStream(
							file);
					byte[] buffer = new byte[1024];
					int i = 0;
					// Copies the body in 1 KB chunks until read returns -1, then closes both
					// streams.
					while (true) {
						i = input.read(buffer);
						if (i == -1) {
							input.close();
							output.close();
							break;
						}
						output.write(buffer, 0, i);
					}
					if (this.name.contains("plist")) {
						connection = (HttpURLConnection) new URL(this.path
								.replace("plist", "png")).openConnection();
						connection.setConnectTimeout(10000);
						connection.setRequestMethod("GET");
						connection.setDoInput(true);

						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							input = connection
									.getInputStream();
							output = new FileOutputStream(
									pngFile);
							buffer = new byte[1024];
							while (true) {
								i = input.read(buffer);
								if (i == -1) {
									input.close();
									output.close();
									break;
								}
								output.write(buffer, 0, i);
							}
							map.put("type", this.aniType);
							map.put("img", file.getAbsolutePath());
						} else {
							// The plist was saved but the png failed, so the result is -1. Because
							// the png is still missing, the next run downloads both again.
							map.put("type", "-1");
						}
					} else {
						map.put("type", this.aniType);
						map.put("img", file.getAbsolutePath());
					}
				} else {
					// Any status other than 200 reports -1, and nothing is written for this file.
					map.put("type", "-1");
				}
			} catch (Exception e) {
				// a download cut short leaves no partial file that a later run would take as whole
				file.delete();
				pngFile.delete();
				map.put("type", "-1");
				e.printStackTrace();
			}
		} else {
			map.put("type", this.aniType);
		}
		// special amounts keep their own value; any other amount above 100 is shown as 101
		int showNum = this.num;
		// For example, 520 stays 520, 150 becomes 101, and 50 stays 50, because amounts of 100 or
		// less are never changed.
		if ((this.num != 3344) && (this.num != 1314) && (this.num != 999)
				&& (this.num != 520) && (this.num != 300) && (this.num > 100))
			showNum = 101;
		map.put("num", String.valueOf(showNum));
		map.put("info", this.info);
		// img is set to the main file's path every time, even on failure; this replaces the value
		// written in the success branches.
		map.put("img", file.getAbsolutePath());
		// obtainMessage(7, map) delivers the map on the handler's own thread, so this background
		// thread never touches views.
		this.activity.handler.obtainMessage(7, map).sendToTarget();
	}
}
