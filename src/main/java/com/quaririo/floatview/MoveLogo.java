/*
 * A single shared instance inflates the floating layout for the given content group and moves its
 * root with the finger once a drag passes the system touch slop. A touch that ends without
 * dragging sets a volatile flag; onDrawFrame, on the GL thread, clears it, reads the frame, flips
 * it upright and has Echosdk save it, so Echosdk.init must have run.
 */
package com.quaririo.floatview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * The floating logo over the game: dragging moves it within the content, a tap asks for a
 * screenshot, which the next GL frame takes.
 */
public final class MoveLogo implements View.OnTouchListener {
    private static final MoveLogo instance = new MoveLogo();
    private View root = null;
    private ViewGroup content = null;
    private int touchSlop = 0;
    private float downX = 0;
    private float downY = 0;
    private float startX = 0;
    private float startY = 0;
    private boolean dragging = false;
    /**
     * Volatile because the UI thread sets it and the GL thread reads and clears it.
     */
    private volatile boolean screenshotRequested = false;

    public static MoveLogo sharedMoveLogo() {
        return instance;
    }

    public final void init(Activity activity, ViewGroup content) {
        this.content = content;
        // Not attached here: content only supplies layout params, and getRoot hands the view out.
        this.root = LayoutInflater.from(activity).inflate(R.layout.float_layout, content, false);
        this.root.findViewById(R.id.imageButton1).setOnTouchListener(this);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public final View getRoot() {
        return this.root;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // On ACTION_DOWN these use the previous gesture's point and are ignored.
        float dx = event.getRawX() - this.downX;
        float dy = event.getRawY() - this.downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.startX = this.root.getX();
                this.startY = this.root.getY();
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, dragging stays true until the next down, so later small moves still
                // follow the finger.
                if (Math.abs(dx) > this.touchSlop || Math.abs(dy) > this.touchSlop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    // Clamped to 0..content minus logo size, e.g. content width 1080, logo 120,
                    // start 1000, dx 100: 1100 clamps to 960.
                    this.root.setX(clamp(this.startX + dx, this.content.getWidth() - this.root.getWidth()));
                    this.root.setY(clamp(this.startY + dy, this.content.getHeight() - this.root.getHeight()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!this.dragging) {
                    this.screenshotRequested = true;
                }
                break;
        }
        return true;
    }

    private static float clamp(float value, float max) {
        // When the logo is larger than the content, max is negative and the result is 0.
        return Math.max(0, Math.min(value, max));
    }

    /**
     * On the GL thread: when a screenshot was asked for, reads the frame and saves it the right
     * way up (GL rows start at the bottom).
     */
    public final void onDrawFrame(GL10 gl, int width, int height) {
        if (!this.screenshotRequested) {
            return;
        }
        this.screenshotRequested = false;
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                int r = buffer.get(i) & 0xff;
                int g = buffer.get(i + 1) & 0xff;
                int b = buffer.get(i + 2) & 0xff;
                int a = buffer.get(i + 3) & 0xff;
                // ARGB ints are built from RGBA bytes; GL row y lands in bitmap row height-1-y, so
                // in a 50-row frame the bottom row 0 becomes row 49.
                pixels[(height - 1 - y) * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Echosdk.getInstances().saveScreenshot(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
