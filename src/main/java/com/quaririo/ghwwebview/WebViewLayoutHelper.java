/*
 * Places a GHWWebview on an activity using design coordinates scaled by GHWUIHelper. setActivity
 * and setBounds store the target and the scaled rectangle, and loadUrl and show post tasks to the
 * UI thread that build, load and display the web view. close tears it down and drops the activity,
 * after which loadUrl and show do nothing.
 */
package com.quaririo.ghwwebview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class WebViewLayoutHelper {
    Activity activity = null;
    GHWWebview webView = null;
    int posX = 0;
    int posY = 0;
    /**
     * Both stay 0 until setBounds runs, which gives the web content a zero-size area.
     */
    int webWidth = 0;
    int webHeight = 0;

    /**
     * Prefers the real display size through reflection and falls back to getMetrics if that fails.
     * With a 1920 screen, design width 960 and scaleX 1.5, the offset is (1920 - 1440) / 2 = 240,
     * so x = 100 maps to 150 + 240 = 390.
     */
    private ScaledPoint computeRect(float x, float y) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = this.activity.getWindowManager().getDefaultDisplay();

        try {
            Class displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, metrics);
        } catch (Exception e) {
            display.getMetrics(metrics);
        }

        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        ScaledPoint point = new ScaledPoint(x, y);
        float scaleX = GHWUIHelper.scaleX;
        float scaleY = GHWUIHelper.scaleY;
        float designWidth = GHWUIHelper.designWidth;
        float designHeight = GHWUIHelper.designHeight;
        // scale design coordinates to the screen and center the scaled design area
        float offsetX = Math.abs(screenWidth - designWidth * scaleX) / 2.0F;
        float offsetY = Math.abs(screenHeight - designHeight * scaleY) / 2.0F;
        point.x *= scaleX;
        point.y *= scaleY;
        point.x += offsetX;
        point.y += offsetY;

        return point;
    }

    public final void close() {
        if (this.webView != null) {
            this.webView.close();
            this.webView = null;
        }

        this.activity = null;
    }

    public final void setBounds(int x, int y, int width, int height) {
        float scaleX = GHWUIHelper.scaleX;
        float scaleY = GHWUIHelper.scaleY;
        ScaledPoint point = this.computeRect(x, y);
        this.posX = (int) point.x;
        this.posY = (int) point.y;
        // Size is scaled but not offset, so width 400 at scaleX 1.5 gives 600.
        this.webWidth = (int) (width * scaleX);
        this.webHeight = (int) (height * scaleY);
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void loadUrl(String url, int timeout) {
        if (this.activity != null) {
            WebViewLoadTask task = new WebViewLoadTask(this, url, timeout);
            this.activity.runOnUiThread(task);
        }
    }

    public final void show() {
        if (this.activity != null && this.webView != null) {
            WebviewShowTask task = new WebviewShowTask(this);
            this.activity.runOnUiThread(task);
        }

    }
}
