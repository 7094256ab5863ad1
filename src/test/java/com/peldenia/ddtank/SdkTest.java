/*
 * Robolectric tests of the SDK messages MainActivity sends. Each checks the INFO messages logged
 * under the OperateCenter and JniCallback tags, in order, and the latest toast.
 */
package com.peldenia.ddtank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.m4399.operate.OperateCenter;

import com.fenvotix.gamesdk.m4399SdkActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest extends GameTest {
	/**
	 * An order with serverID, a notify url under id and orderName; recharge logs them as url,
	 * name, server.
	 */
	private static final String ORDER = "{\"serverID\":\"s1\",\"id\":\"http://127.0.0.1/notify\",\"orderName\":\"o1\"}";

	@Test
	public void loginWorksOnlyAfterInit() throws Exception {
		start();
		// Login before init makes no SDK call.
		MainActivity.sendMessageLogin();
		idle();
		assertTrue(logs("OperateCenter", null).isEmpty());

		MainActivity.sendMessageInitSdk();
		MainActivity.sendMessageLogin();
		idle();
		// The second and third words of the SDK's login log are what the native login callback
		// must receive.
		String[] login = logs("OperateCenter", null).stream().filter(m -> m.startsWith("login ")).findFirst().get().split(" ");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("nativeInitSdkCallback true", "nativeLoginCallback true " + login[1] + " " + login[2]), logs("JniCallback", null));

		// After destroy, login shows the SDK's message for code 1 and the callback gets false with
		// two empty strings.
		OperateCenter.getInstance().destroy();
		MainActivity.sendMessageLogin();
		idle();
		assertEquals(OperateCenter.getResultMsg(1), ShadowToast.getTextOfLatestToast());
		assertEquals("nativeLoginCallback false  ", logs("JniCallback", null).get(2));
	}

	@Test
	public void payAsksForWholeAmountAndAnswersUnpaid() throws Exception {
		start();
		// 6.9 is logged as a recharge of 6, and an unpaid order makes the native callback false.
		MainActivity.sendMessageAsynPay(6.9, ORDER);
		idle();
		assertTrue(logs("OperateCenter", null).contains("recharge 6 http://127.0.0.1/notify o1 s1"));
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.contains("6 元") && toast.contains("o1") && toast.contains("s1"));
		assertEquals(Arrays.asList("nativePayCallback false"), logs("JniCallback", null));

		// The private mPaid flag is set by reflection so the next pay reports true, and reset in
		// finally so other tests see it false.
		Field paid = OperateCenter.class.getDeclaredField("mPaid");
		paid.setAccessible(true);
		paid.setBoolean(OperateCenter.getInstance(), true);
		try {
			MainActivity.sendMessageAsynPay(6, ORDER);
			idle();
		} finally {
			paid.setBoolean(OperateCenter.getInstance(), false);
		}
		assertEquals("nativePayCallback true", logs("JniCallback", null).get(1));

		// Without orderName no third recharge is logged.
		MainActivity.sendMessageAsynPay(6, "{\"serverID\":\"s1\",\"id\":\"n\"}");
		idle();
		assertEquals(2, logs("OperateCenter", null).stream().filter(m -> m.startsWith("recharge")).count());
	}

	@Test
	public void logoutReachesNative() throws Exception {
		start();
		MainActivity.sendMessageInitSdk();
		MainActivity.sendMessageLogout();
		idle();
		assertTrue(logs("OperateCenter", null).contains("logout"));
		assertEquals(Arrays.asList("nativeInitSdkCallback true", "nativeLogoutSdkCallback true"), logs("JniCallback", null));
	}

	@Test
	public void switchedAccountReachesNativeOnGlThread() throws Exception {
		start();
		MainActivity.sendMessageInitSdk();
		idle();
		// Called directly on a new instance, with no looper run, after init has been idled
		// through.
		m4399SdkActivity sdk = new m4399SdkActivity();
		sdk.BindPhone();
		sdk.checkBindPhone();
		sdk.SwitchAccount();
		// The main looper is not run: the callback can only come from the GL thread.
		assertEquals("nativeLogoutSdkCallback true", logs("JniCallback", "nativeLogoutSdkCallback").get(1));
		List<String> sdkCalls = logs("OperateCenter", null);
		assertTrue(sdkCalls.contains("bindPhone") && sdkCalls.contains("checkBindPhoneState") && sdkCalls.contains("switchAccount"));
	}

	@Test
	public void gotoGameSetsServer() throws Exception {
		start();
		// The server id passes to OperateCenter unchanged.
		MainActivity.sendMessageGotoGame("42");
		idle();
		assertTrue(logs("OperateCenter", null).contains("setServer 42"));
	}

	@Test
	public void exitGameFinishesWhenSdkConfirms() {
		MainActivity activity = start().get();
		activity.exitGame();
		// exitGame does not finish at once; the activity finishes only after the looper runs.
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
	}
}
