package com.quaririo.ghwwebview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the progress bar from the page's progress, and hides it when the page is done.
 */
final class GHWWebChromeClient extends WebChromeClient {
    private final GHWWebview owner;

    GHWWebChromeClient(GHWWebview owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.owner.progressBar.setProgress(newProgress);
        this.owner.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
