package com.peldenia.ddtank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the game started as the launcher starts it, and what the native side and the SDK logged. */
public abstract class GameTest {
	public static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The messages logged under tag, waiting up to two seconds (without running the main looper)
	 * for one that starts with expected.
	 */
	public static List<String> logs(String tag, String expected) throws InterruptedException {
		List<String> messages = new ArrayList<>();
		for (int i = 0; i < 40; i++) {
			messages.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.type == Log.INFO) {
					messages.add(item.msg);
				}
			}
			if (expected == null || messages.stream().anyMatch(m -> m.startsWith(expected))) {
				break;
			}
			Thread.sleep(50);
		}
		return messages;
	}
}
