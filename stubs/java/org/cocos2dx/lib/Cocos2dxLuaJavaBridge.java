/*
 * Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here: its methods are
 * native, in the stand-in for the game's native libraries (stubs/native).
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	public static native int callLuaFunctionWithString(int luaFunctionId, String value);

	public static native int releaseLuaFunction(int luaFunctionId);
}
