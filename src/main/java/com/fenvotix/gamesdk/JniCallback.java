/*
 * Declares native entry points through which Java reports SDK init, login, account switch, logout
 * and payment results to native game code.
 */
package com.fenvotix.gamesdk;

public class JniCallback {
	public static native void natvieSwitchAccount(boolean m_switchSuccess, String m_NickName, String m_ID);
	public static native void nativeLoginCallback(boolean success, String m_NickName, String m_ID);
	public static native void nativePayCallback(boolean success);
	public static native void nativeInitSdkCallback(boolean success);
	public static native void nativeLogoutSdkCallback(boolean success);
}
