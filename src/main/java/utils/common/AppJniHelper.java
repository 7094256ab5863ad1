/*
 * Static entry points: init keeps the Activity as IApp and reads the log upload url from
 * resources.
 */
package utils.common;

import android.app.Activity;

import com.jalleza.yyts.m4399.R;

/**
 * 原生层调用的配置与加载框入口
 */
public class AppJniHelper {
	private static IApp sApp;
	private static String sLogUploadUrl = "";

	public static void init(Activity activity) {
		// Throws ClassCastException unless the Activity implements IApp.
		sApp = (IApp) activity;
		sLogUploadUrl = activity.getString(R.string.log_upload_url);
	}

	public static String getLogUploadUrl() {
		return sLogUploadUrl;
	}

	public static void showLoading(boolean show) {
		if (show) {
			sApp.showLoading();
		} else {
			sApp.hideLoading();
		}
	}
}
