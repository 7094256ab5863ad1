/*
 * Holds shared constants; the game key and debug flag configure the SDK in initSDK.
 */
package com.fenvotix.gamesdk;

public class Constant {
	public static final String TAG = "SDKActivity";
	public static final String appKEY = "YOUR_GAME_KEY"; //4399 SDK 的游戏 key
	public static final boolean isDebug = false; //调试模式开关，请发布版本的时候关闭此开关
}
