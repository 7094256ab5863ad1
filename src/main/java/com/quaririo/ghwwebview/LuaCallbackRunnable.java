package com.quaririo.ghwwebview;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Runs on the GL thread: hands data to the Lua function, then releases it.
 */
final class LuaCallbackRunnable implements Runnable {
    private final int callbackId;
    private final String data;

    LuaCallbackRunnable(int callbackId, String data) {
        this.callbackId = callbackId;
        this.data = data;
    }

    @Override
    public final void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.callbackId, this.data);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(this.callbackId);
    }
}
