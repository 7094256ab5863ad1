package com.quaririo.ghwwebview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Fits the game's design size into the screen: scaleX and scaleY are the smaller ratio on both
 * axes, so the whole design area shows.
 */
public final class GHWUIHelper {
    private static final GHWUIHelper instance = new GHWUIHelper();
    public static float designWidth = 960.0F;
    public static float designHeight = 640.0F;
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;
    private final WebViewLayoutHelper webViewHelper = new WebViewLayoutHelper();

    public static GHWUIHelper getInstances() {
        return instance;
    }

    public final void initWebViewHelper(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float scale = Math.min(metrics.widthPixels / designWidth, metrics.heightPixels / designHeight);
        scaleX = scale;
        scaleY = scale;
        this.webViewHelper.setActivity(activity);
    }

    public final void onDestroy() {
        this.webViewHelper.close();
    }
}
