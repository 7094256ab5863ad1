package com.quaririo.ghwwebview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation in the view. A page that has not finished within loadTimeout seconds (0: no
 * limit) is stopped and the view hidden, as a non-200 status does.
 */
final class GHWWebViewClient extends WebViewClient {
    private final GHWWebview owner;
    private boolean finished = false;

    GHWWebViewClient(GHWWebview owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageStarted(WebView view, final String url, Bitmap favicon) {
        this.finished = false;
        if (GHWWebview.loadTimeout > 0) {
            this.owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!finished && owner.webView != null) {
                        owner.webView.stopLoading();
                        owner.handler.obtainMessage(-1, url).sendToTarget();
                    }
                }
            }, GHWWebview.loadTimeout * 1000L);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.finished = true;
    }
}
