/*
 * A single shared instance keeps the native library path list in the "app" preferences and holds
 * at most one loading dialog and one screen wake lock. showLoading closes any open dialog first,
 * and acquireWakeLock does nothing while a lock is held, so repeated calls never stack.
 */
package utils.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;

/**
 * 库路径、加载框与屏幕常亮
 */
public class AppHelper {
	private static final AppHelper sInstance = new AppHelper();
	private static final String PREFS = "app";
	private static final String KEY_CLIB_PATH = "clibPath";
	private ProgressDialog mLoadingDialog;
	private PowerManager.WakeLock mWakeLock;

	public static AppHelper getInstance() {
		return sInstance;
	}

	/** 已保存的 c 库路径（以分号分隔），没有时为空串 */
	public String getClibPath(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIB_PATH, "");
	}

	public void setClibPath(Context context, String paths) {
		// commit writes synchronously, so the list is stored before this returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CLIB_PATH, paths).commit();
	}

	/** c 库在可写路径下的附加目录 */
	public String getClibAdddir() {
		return "/clib/";
	}

	public void showLoading(Context context, int titleId, String message) {
		hideLoading();
		mLoadingDialog = ProgressDialog.show(context, context.getString(titleId), message);
	}

	public void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	public void acquireWakeLock(Context context) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// Keeps the screen on at full brightness until releaseWakeLock.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "game:screen");
			mWakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
}
