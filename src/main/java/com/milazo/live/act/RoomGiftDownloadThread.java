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

	RoomGiftDownloadThread(KTVActivity paramKTVActivity, File paramFile, String paramString1, String paramString2, String paramString3, int paramInt, String paramString4) {
		this.activity = paramKTVActivity;
		this.cache = paramFile;
		this.name = paramString1;
		this.path = paramString2;
		this.aniType = paramString3;
		this.num = paramInt;
		this.info = paramString4;
	}

	@Override
	public void run() {
		Map map = new HashMap();
		File localFile1 = new File(this.cache, this.name);
		// a .plist sprite sheet comes with a .png of the same name
		File localFile2 = new File(this.cache, this.name.replace("plist", "png"));
		map.put("prefix", this.name.replace(".plist", ""));

		localFile1.exists();
		localFile2.exists();
		if (this.name.contains(".gif"))
			return;
		if (!localFile1.exists()||(this.name.contains("plist") && !localFile2.exists())) {
			try {
				HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(this.path)
						.openConnection();
				localHttpURLConnection.setConnectTimeout(10000);
				localHttpURLConnection.setRequestMethod("GET");
				localHttpURLConnection.setDoInput(true);

				if (localHttpURLConnection.getResponseCode() == 200) {
					InputStream localInputStream = localHttpURLConnection
							.getInputStream();
					FileOutputStream localFileOutputStream = new FileOutputStream(
							localFile1);
					byte[] arrayOfByte = new byte[1024];
					int i = 0;
					while (true) {
						i = localInputStream.read(arrayOfByte);
						if (i == -1) {
							localInputStream.close();
							localFileOutputStream.close();
							break;
						}
						localFileOutputStream.write(arrayOfByte, 0, i);
					}
					if (this.name.contains("plist")) {
						localHttpURLConnection = (HttpURLConnection) new URL(this.path
								.replace("plist", "png")).openConnection();
						localHttpURLConnection.setConnectTimeout(10000);
						localHttpURLConnection.setRequestMethod("GET");
						localHttpURLConnection.setDoInput(true);

						if (localHttpURLConnection.getResponseCode() == 200) {
							localInputStream = localHttpURLConnection
									.getInputStream();
							localFileOutputStream = new FileOutputStream(
									localFile2);
							arrayOfByte = new byte[1024];
							while (true) {
								i = localInputStream.read(arrayOfByte);
								if (i == -1) {
									localInputStream.close();
									localFileOutputStream.close();
									break;
								}
								localFileOutputStream.write(arrayOfByte, 0, i);
							}
							map.put("type", this.aniType);
							map.put("img", localFile1.getAbsolutePath());
						} else {
							map.put("type", "-1");
						}
					} else {
						map.put("type", this.aniType);
						map.put("img", localFile1.getAbsolutePath());
					}
				} else {
					map.put("type", "-1");
				}
			} catch (Exception localException) {
				// a download cut short leaves no partial file that a later run would take as whole
				localFile1.delete();
				localFile2.delete();
				map.put("type", "-1");
				localException.printStackTrace();
			}
		} else {
			map.put("type", this.aniType);
		}
		// special amounts keep their own value; any other amount above 100 is shown as 101
		int showNum = this.num;
		if ((this.num != 3344) && (this.num != 1314) && (this.num != 999)
				&& (this.num != 520) && (this.num != 300) && (this.num > 100))
			showNum = 101;
		map.put("num", String.valueOf(showNum));
		map.put("info", this.info);
		map.put("img", localFile1.getAbsolutePath());
		this.activity.handler.obtainMessage(7, map).sendToTarget();
	}
}
