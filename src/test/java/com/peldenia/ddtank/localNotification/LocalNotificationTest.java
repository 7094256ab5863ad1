/*
 * Robolectric test of the game's local notifications. It starts the game and closes it, then
 * checks that two alarms were set: one that fires once and one that repeats. Firing the one-off
 * alarm's saved intent through ActionService posts a notification carrying that intent's title and
 * message. After the game is started again, firing the repeating alarm posts nothing more. close()
 * turns the System.exit at the end of the game's teardown into an exception, so the test keeps
 * running past it.
 */
package com.peldenia.ddtank.localNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peldenia.ddtank.GameTest;
import com.peldenia.ddtank.MainActivity;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest extends GameTest {
	/** Closes the game; its onDestroy ends in System.exit, which a SecurityManager stops here. */
	private static void close(ActivityController<MainActivity> controller) {
		// Every other permission check is allowed, so only the exit call is blocked and the
		// activity teardown itself can go ahead.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The expected exception shows that exit was reached. Catching it keeps the JVM alive
			// for the assertions that follow.
			assertThrows(SecurityException.class, () -> controller.pause().stop().destroy());
		} finally {
			// The default is restored even when the assertion fails, so later tests can still set
			// or skip a security manager.
			System.setSecurityManager(null);
		}
	}

	private static void fire(Intent intent) {
		// The intent goes to the service through onStartCommand, with flags 0 and start id 1, as a
		// fired PendingIntent would deliver it.
		Robolectric.buildService(ActionService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void closingSetsAlarmsThatPostOnlyOutOfFront() {
		ActivityController<MainActivity> game = start();
		MainActivity activity = game.get();
		close(game);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// The order of the scheduled alarms is not relied on. The one with a positive interval is
		// taken as the repeating alarm.
		ScheduledAlarm repeating = scheduled.get(0).interval > 0 ? scheduled.get(0) : scheduled.get(1);
		ScheduledAlarm oneOff = scheduled.get(0).interval > 0 ? scheduled.get(1) : scheduled.get(0);
		assertEquals(0, oneOff.interval);

		Intent intent = shadowOf(oneOff.operation).getSavedIntent();
		fire(intent);
		Notification posted = notifications.getNotification(intent.getIntExtra("LocalNotificationId", 0));
		assertNotNull(intent.getStringExtra("LocalNotificationTitle"));
		assertEquals(intent.getStringExtra("LocalNotificationTitle"), posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(intent.getStringExtra("LocalNotificationMessage"), posted.extras.getString(Notification.EXTRA_TEXT));
		// Handling the one-off intent brings the scheduled count down from 2 to 1. Only the
		// repeating alarm is left.
		assertEquals(1, alarms.getScheduledAlarms().size());

		// With the game back in front, the repeating alarm's intent must add no notification. The
		// total stays at the single one posted above.
		start();
		fire(shadowOf(repeating.operation).getSavedIntent());
		assertEquals(1, notifications.getAllNotifications().size());
	}
}
