/*
 * Robolectric test of the floating logo that sits in the activity's content view. Dragging its
 * button moves the logo by the drag distance. A tap, meaning a press and release without a move,
 * makes the next frame the renderer draws be saved as an image under files/screenshots. The GL10
 * proxy stands in for the GL context: its glReadPixels fills a 1 x 2 frame, and the test checks
 * that the saved image is turned upright.
 */
package com.quaririo.floatview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;

import com.peldenia.ddtank.GameTest;
import com.peldenia.ddtank.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveLogoTest extends GameTest {
	/** A 1 x 2 frame as GL reads it, bottom row first: red at the bottom, blue on top. */
	private static final GL10 FRAME = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
		// The pixel buffer is the seventh argument of glReadPixels. The bytes are RGBA: opaque red
		// first for the bottom row, then opaque blue.
		if (method.getName().equals("glReadPixels")) {
			((ByteBuffer) args[6]).put(new byte[] {(byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, (byte) 255});
		}
		return null;
	});

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void logoDragsAndTapSavesNextFrameUpright() throws Exception {
		MainActivity activity = start().get();
		View logo = activity.findViewById(R.id.float_id);
		assertSame(activity.findViewById(android.R.id.content), logo.getParent());
		View button = logo.findViewById(R.id.imageButton1);
		Cocos2dxRenderer renderer = new Cocos2dxRenderer();
		// The stub renderer passes this 1 x 2 size to the screenshot hook on every frame it draws.
		renderer.onSurfaceChanged(FRAME, 1, 2);
		File screenshots = new File(activity.getFilesDir(), "screenshots");

		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 60, 40);
		touch(button, MotionEvent.ACTION_UP, 60, 40);
		// The drag from (10, 10) to (60, 40) moves the logo by (50, 30) from where it started.
		assertArrayEquals(new float[] {50, 30}, new float[] {logo.getX(), logo.getY()}, 0);
		renderer.onDrawFrame(FRAME);
		// A drag is not a tap, so drawing a frame afterwards writes no file. The folder is
		// expected to exist already, because list() is read without a null check.
		assertEquals(0, screenshots.list().length);

		touch(button, MotionEvent.ACTION_DOWN, 60, 40);
		touch(button, MotionEvent.ACTION_UP, 60, 40);
		renderer.onDrawFrame(FRAME);
		BufferedImage shot = ImageIO.read(screenshots.listFiles()[0]);
		// getRGB gives ARGB with row 0 at the top. Blue at y = 0 and red at y = 1 mean the
		// bottom-first rows from GL were reversed.
		assertArrayEquals(new int[] {1, 2, 0xff0000ff, 0xffff0000}, new int[] {shot.getWidth(), shot.getHeight(), shot.getRGB(0, 0), shot.getRGB(0, 1)});
	}
}
