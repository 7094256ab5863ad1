/*
 * A single shared instance saves bitmaps as PNG files in a screenshots folder under the app's
 * internal files directory; init must run before saveScreenshot to set that folder.
 */
package com.quaririo.floatview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves screenshots as PNG in the app's files folder.
 */
public final class Echosdk {
    private static final Echosdk instance = new Echosdk();
    private File screenshotDir;

    public static Echosdk getInstances() {
        return instance;
    }

    public final void init(Activity activity) {
        this.screenshotDir = new File(activity.getFilesDir(), "screenshots");
        this.screenshotDir.mkdirs();
    }

    final void saveScreenshot(Bitmap bitmap) {
        // Millisecond timestamps give each screenshot its own name.
        File file = new File(this.screenshotDir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Echosdk", "save screenshot fail", e);
        }
    }
}
