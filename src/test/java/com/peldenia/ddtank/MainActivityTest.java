/*
 * Robolectric tests that start MainActivity as the launcher does and check its loading dialog,
 * library update and reload, APK install, crash log upload, wake lock and image pick result
 * through framework shadows.
 */
package com.peldenia.ddtank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalleza.yyts.m4399.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import utils.common.AppHelper;
import utils.common.AppJniHelper;
import utils.common.CrashActivity;
import utils.common.ImagePicker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {
	@Test
	public void startShowsLoadingUntilLoadedComplete() {
		MainActivity activity = start().get();
		// The dialog shown at start is the latest one, titled app_name with the loading message.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.loading), shadowOf((AlertDialog) dialog).getMessage().toString());

		// After doLoadedComplete and an idle the dialog is gone, and showLoading opens one again.
		MainActivity.doLoadedComplete();
		idle();
		assertFalse(dialog.isShowing());
		activity.showLoading();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void updatedLibrariesAreCopiedSavedAndLoadedOnNextStart() throws Exception {
		MainActivity activity = start().get();
		// The libgame.so on java.library.path is copied to two names in the cache folder.
		File stub = new File(System.getProperty("java.library.path"), "libgame.so");
		File game = new File(activity.getCacheDir(), "libgame.so");
		File echo = new File(activity.getCacheDir(), "libechosdk.so");
		Files.copy(stub.toPath(), game.toPath());
		Files.copy(stub.toPath(), echo.toPath());

		// A missing file sits between the two present ones; the saved list skips it and puts the
		// version before .so under the writable path's clib folder, e.g. libgame.so with version 2
		// becomes libgame2.so.
		activity.updateCLib(game + ";" + new File(activity.getCacheDir(), "missing.so") + ";" + echo, "2");
		String dir = Cocos2dxHelper.getCocos2dxWritablePath() + "/clib/";
		assertEquals(dir + "libgame2.so;" + dir + "libechosdk2.so", AppHelper.getInstance().getClibPath(activity));
		// The sources are gone afterwards, the activity is finishing and an alarm is scheduled.
		assertFalse(game.exists() || echo.exists());
		assertTrue(activity.isFinishing());
		assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// The next start loads the saved libraries; once one is deleted, start throws
		// UnsatisfiedLinkError.
		start();
		new File(dir + "libechosdk2.so").delete();
		assertThrows(UnsatisfiedLinkError.class, GameTest::start);
	}

	@Test
	public void installApkStartsInstaller() {
		MainActivity activity = start().get();
		activity.installApk("/sdcard/update.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/update.apk")), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void crashLogIsWrittenHandedOnAndSentAfterNativeCrash() throws Exception {
		Throwable[] handedOn = new Throwable[1];
		// Installed before start, so JavaCrashHandler.init records this handler as the previous
		// one; handedOn shows the crash was passed on.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		MainActivity activity = start().get();
		RuntimeException crash = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// Cleared so later tests do not start with JavaCrashHandler as the default.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertSame(crash, handedOn[0]);

		// A local HTTP server on the host, port and path of the configured upload url answers 200,
		// so the posted log counts as sent.
		URL url = new URL(AppJniHelper.getLogUploadUrl());
		BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			activity.onNativeCrashed();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
			// Building CrashActivity from the started intent starts its upload thread; poll waits
			// up to five seconds for the body.
			Robolectric.buildActivity(CrashActivity.class, intent).setup();
			String log = received.poll(5, TimeUnit.SECONDS);
			assertTrue(log, log.contains("java.lang.RuntimeException: boom"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void wakeLockIsHeldWhileInFront() {
		ActivityController<MainActivity> controller = start();
		// Pausing then resuming holds the latest wake lock; the next pause releases it.
		controller.pause().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void imagePickerCopiesOnlyItsOwnResult() throws Exception {
		MainActivity activity = start().get();
		Uri image = Uri.parse("content://media/external/images/1");
		byte[] bytes = {1, 2, 3};
		shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
		File picked = new File(Cocos2dxHelper.getCocos2dxWritablePath(), ImagePicker.PICKED_IMAGE);

		// A result with another request code writes nothing; the right code copies the registered
		// bytes 1, 2, 3 unchanged.
		activity.onActivityResult(ImagePicker.REQUEST_CODE + 1, Activity.RESULT_OK, new Intent().setData(image));
		assertFalse(picked.exists());
		activity.onActivityResult(ImagePicker.REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(image));
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(picked.getPath())));
	}
}
