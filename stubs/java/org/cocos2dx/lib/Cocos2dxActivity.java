/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: it sets the writable
 * path and puts a GL view with the engine's renderer in its content; runOnGLThread queues on it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		mGLSurfaceView.setRenderer(new Cocos2dxRenderer());
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLSurfaceView.queueEvent(runnable);
	}
}
