/*
 * init makes the single instance the default uncaught exception handler and remembers the one it
 * replaced. A crash writes the thread name and stack trace to a timestamped file in files/crash,
 * the folder CrashActivity reads, then passes the exception on.
 */
package utils.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 记录 Java 崩溃日志，再交给原来的处理器
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final JavaCrashHandler sInstance = new JavaCrashHandler();
	private Thread.UncaughtExceptionHandler mPrevious;
	private File mLogDir;

	public static JavaCrashHandler getInstance() {
		return sInstance;
	}

	/** 崩溃日志所在的目录 */
	static File getLogDir(Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	public void init(Context context) {
		mLogDir = getLogDir(context);
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second init would store itself as previous and recurse on a crash.
		if (current != this) {
			mPrevious = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// init only names the folder; it is created here.
		mLogDir.mkdirs();
		File log = new File(mLogDir, "crash-" + System.currentTimeMillis() + ".log");
		try (PrintWriter writer = new PrintWriter(new FileWriter(log))) {
			writer.println("thread: " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e("JavaCrashHandler", "write crash log fail", e);
		}
		if (mPrevious != null) {
			mPrevious.uncaughtException(thread, ex);
		}
	}
}
