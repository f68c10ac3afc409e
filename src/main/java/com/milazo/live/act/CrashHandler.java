/*
 * Process-wide crash handler. init stores the context and installs this object as the default
 * uncaught-exception handler. On a crash it starts a CrashUploader, collects version and Build
 * details into a shared map, writes them with the stack trace to a log file, then kills the
 * process after a short wait. init must be called first, because uncaughtException reads the
 * context.
 */
package com.milazo.live.act;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * One shared instance, so init and getInstance always refer to the same handler.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	private DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	/**
	 * Kept between crashes, so keys from earlier runs remain and later values overwrite them.
	 */
	private Map<String, String> infos = new HashMap<String, String>();

	private CrashHandler() {}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Builds key=value lines, then the stack trace and each cause printed as its own trace. The
	 * name has the form crash-yyyy-MM-dd-HH-mm-ss-millis.log.
	 */
	private String saveCrashInfo(Throwable throwable) {
		StringBuffer buffer = new StringBuffer();
		for (Map.Entry<String, String> entry : this.infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		buffer.append(writer.toString());
		try {
			long timestamp = System.currentTimeMillis();
			String fileName = "crash-" + this.dateFormat.format(new Date())
					+ "-" + timestamp + ".log";
			// The file is written only when external storage is "mounted"; otherwise only the name
			// is returned.
			if (Environment.getExternalStorageState().equals("mounted")) {
				String path = "/sdcard/mycrash/";
				File dir = new File(path);
				if (!dir.exists())
					dir.mkdirs();
				FileOutputStream outputStream = new FileOutputStream(
						path + fileName);
				outputStream.write(buffer
						.toString().getBytes());
				outputStream.close();
			}
			return fileName;
		} catch (Exception e) {
			return null;
		}
	}

	public final void init(Context context) {
		this.context = context;
		// The previous handler is kept for the case where this handler does not handle the error.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		boolean handled = false;
		if (e != null) {
			CrashUploader cu = new CrashUploader(this);
			cu.start();
			Context context = this.context;
			try {
				// Version details are added only if the package lookup succeeds; a lookup failure
				// is ignored.
				PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (mPackageInfo != null) {
					String versionName = mPackageInfo.versionName == null ? "null" : mPackageInfo.versionName;
					String versionCode = mPackageInfo.versionCode + "";
					this.infos.put("versionName", versionName);
					this.infos.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e1) {
			}
			// record every Build field as device info
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					// Passing null reads static fields; fields that fail, or whose value is null,
					// throw and are skipped.
					this.infos.put(field.getName(), field.get(null).toString());
				} catch (Exception ex) {
				}
			}
			saveCrashInfo(e);
			handled = true;
		}
		// Any non-null throwable sets handled, so the default handler is reached only when e is
		// null.
		if (!handled && this.defaultHandler != null) {
			e.printStackTrace();
			this.defaultHandler.uncaughtException(t, e);
		} else {
			try {
				// The 3 s pause runs before the process is killed and the JVM exits with status 1.
				Thread.sleep(3000);
			} catch (InterruptedException ex) {
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
}
