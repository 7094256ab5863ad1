/*
 * Schedules one AlarmManager alarm per notification element of the asset file, each starting
 * ActionService with that element's fields as extras, and stores the foreground flag in the "data"
 * preferences. setCurrentActivity must run first: both other methods use the stored context, which
 * is null before it.
 */
package com.peldenia.ddtank.localNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 本地通知：游戏关闭时为 assets/notifications.xml 中的每条通知设定闹钟，由 ActionService 发出。
 */
public class LocalNotificationHelper {
	private static Context mContext;

	public static void setCurrentActivity(Activity activity) {
		mContext = activity.getApplicationContext();
	}

	/** ActionService 只在该标记为 false（游戏不在前台）时发出通知 */
	public static void setIsEnterForeground(boolean isEnterForeground) {
		mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isEnterForeground", isEnterForeground).commit();
	}

	public static void startLocalNotifications() {
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		try (InputStream stream = mContext.getAssets().open("notifications.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Only start tags named notification get through; text, end tags and other
				// elements are skipped.
				if (event != XmlPullParser.START_TAG || !"notification".equals(parser.getName())) {
					continue;
				}
				// A missing or non-numeric id, or delay below, throws NumberFormatException, which
				// the catch does not cover.
				int id = Integer.parseInt(parser.getAttributeValue(null, "id"));
				boolean repeat = Boolean.parseBoolean(parser.getAttributeValue(null, "repeat"));
				// delay is given in seconds: delay="60" becomes 60000 ms, used as the first offset
				// and as the repeat interval.
				long delay = Long.parseLong(parser.getAttributeValue(null, "delay")) * 1000;
				Intent intent = new Intent(mContext, ActionService.class);
				intent.putExtra("LocalNotificationId", id);
				intent.putExtra("LocalNotificationTitle", parser.getAttributeValue(null, "title"));
				intent.putExtra("LocalNotificationMessage", parser.getAttributeValue(null, "message"));
				intent.putExtra("LocalNotificationRepeat", repeat);
				intent.putExtra("LocalNotificationPlaySound", Boolean.parseBoolean(parser.getAttributeValue(null, "sound")));
				// The id is the request code, so entries with the same id match one PendingIntent
				// and a later alarm replaces the earlier one.
				PendingIntent pi = PendingIntent.getService(mContext, id, intent, 0);
				long at = System.currentTimeMillis() + delay;
				if (repeat) {
					am.setRepeating(AlarmManager.RTC_WAKEUP, at, delay, pi);
				} else {
					am.set(AlarmManager.RTC_WAKEUP, at, pi);
				}
			}
		} catch (IOException | XmlPullParserException e) {
			Log.e("LocalNotificationHelper", "read notifications fail", e);
		}
	}
}
