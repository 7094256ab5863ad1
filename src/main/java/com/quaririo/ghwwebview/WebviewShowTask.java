package com.quaririo.ghwwebview;

import android.view.View;

final class WebviewShowTask implements Runnable {
    private final WebViewLayoutHelper owner;

    WebviewShowTask(WebViewLayoutHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A close before this runs leaves nothing to show.
        if (this.owner.webView == null) {
            return;
        }
        View container = this.owner.webView.getContainer();
        container.setVisibility(View.VISIBLE);
        // The container sits in a full-screen wrapper; that wrapper goes above the game's views.
        ((View) container.getParent()).bringToFront();
    }
}
