/*
 * Stand-in for the operator's sign-in and billing SDK, which is not rebuilt here. It signs in
 * local users that it makes itself, answers every recharge unpaid, and logs each call (tag
 * OperateCenter) so that a run sees what it was told.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class OperateCenter {
	private static final String TAG = "OperateCenter";
	private static final int SUCCESS = 0;
	private static final int NOT_INITIALISED = 1;
	private static final int UNPAID = 2;
	private static final int PHONE_NOT_BOUND = 3;
	private static final OperateCenter sInstance = new OperateCenter();

	private OnInitGloabListener mGlobalListener;
	private User mUser;
	private String mServer;
	private int mUserCount;
	/** Billing answers unpaid; nothing in the app sets this. */
	private boolean mPaid;

	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogined, User logedUser);

		void onUserAccountLogout(boolean canceled, int code);

		void onSwitchUserAccountFinished(boolean logined, User logedUser);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int code, User userInfo);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int code, String msg);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean exit);
	}

	public interface OnPhoneBindResultListener {
		void onPhoneBindResult(int resultCode, String msg);
	}

	public interface OnCheckPhoneBindStateListener {
		void onCheckPhoneBindState(int resultCode, String msg);
	}

	public static OperateCenter getInstance() {
		return sInstance;
	}

	public static String getResultMsg(int code) {
		switch (code) {
			case SUCCESS:
				return "操作成功";
			case NOT_INITIALISED:
				return "SDK 尚未初始化";
			case UNPAID:
				return "充值未完成";
			default:
				return "未绑定手机";
		}
	}

	public void setConfig(OperateCenterConfig config) {
		Log.i(TAG, "setConfig " + config.gameKey);
	}

	public void init(Context context, OnInitGloabListener listener) {
		Log.i(TAG, "init");
		mGlobalListener = listener;
		listener.onInitFinished(false, null);
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		if (mGlobalListener == null) {
			Log.i(TAG, "login refused");
			listener.onLoginFinished(false, NOT_INITIALISED, null);
			return;
		}
		mUser = new User(String.valueOf(10000 + ++mUserCount), UUID.randomUUID().toString());
		Log.i(TAG, "login " + mUser.getUid() + " " + mUser.getState());
		listener.onLoginFinished(true, SUCCESS, mUser);
	}

	public void setServer(String server) {
		Log.i(TAG, "setServer " + server);
		mServer = server;
	}

	public void recharge(Activity activity, int money, String notifyUrl, String orderId, OnRechargeFinishedListener listener) {
		Log.i(TAG, "recharge " + money + " " + notifyUrl + " " + orderId + " " + mServer);
		if (mPaid) {
			listener.onRechargeFinished(true, SUCCESS, getResultMsg(SUCCESS));
		} else {
			listener.onRechargeFinished(false, UNPAID, getResultMsg(UNPAID) + ": " + money + " 元, 订单 " + orderId + ", 服务器 " + mServer);
		}
	}

	public void logout() {
		Log.i(TAG, "logout");
		mUser = null;
		if (mGlobalListener != null) {
			mGlobalListener.onUserAccountLogout(false, SUCCESS);
		}
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		Log.i(TAG, "switchAccount");
		login(activity, listener);
		if (mGlobalListener != null) {
			mGlobalListener.onSwitchUserAccountFinished(true, mUser);
		}
	}

	public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
		Log.i(TAG, "shouldQuitGame");
		listener.onQuitGame(true);
	}

	public void bindPhone(Activity activity, OnPhoneBindResultListener listener) {
		Log.i(TAG, "bindPhone");
		listener.onPhoneBindResult(PHONE_NOT_BOUND, getResultMsg(PHONE_NOT_BOUND));
	}

	public void checkBindPhoneState(OnCheckPhoneBindStateListener listener) {
		Log.i(TAG, "checkBindPhoneState");
		listener.onCheckPhoneBindState(PHONE_NOT_BOUND, getResultMsg(PHONE_NOT_BOUND));
	}

	public void destroy() {
		Log.i(TAG, "destroy");
		mGlobalListener = null;
		mUser = null;
		mServer = null;
	}
}
