/*
 * Turns each download into an ACTION_VIEW intent for its url, started from the owner's context.
 */
package com.quaririo.ghwwebview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Opens a download in the system's viewer.
 */
final class WebviewDownloadListener implements DownloadListener {
    private final GHWWebview owner;

    WebviewDownloadListener(GHWWebview owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when that context is not an Activity; startActivity from a non-Activity context
        // otherwise throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.context.startActivity(intent);
    }
}
