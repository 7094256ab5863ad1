/*
 * Stand-in for the cocos2d-x engine's screenshot hook, which is not rebuilt here.
 */
package org.cocos2dx.lib;

import javax.microedition.khronos.opengles.GL10;

public interface ScreenShotInterfaces {
	void onDrawFrame(GL10 gl, int width, int height);
}
