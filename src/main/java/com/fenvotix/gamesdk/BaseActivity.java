/*
 * One static field holds the Activity for all instances and subclasses; onDestroy is empty here.
 */
package com.fenvotix.gamesdk;

import android.app.Activity;

/**
 * 渠道 SDK 代理的基类：保存游戏的 Activity。
 */
public class BaseActivity {
	protected static Activity _gameActivity;

	public static void setCurrentActivity(Activity activity) {
		_gameActivity = activity;
	}

	public void onDestroy() {
	}
}
