/*
 * Runs on the UI thread to build the web view on first use, attach it under the activity's content
 * view and load a url into it.
 */
package com.quaririo.ghwwebview;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class WebViewLoadTask implements Runnable {
        private final String url;
        private final int timeout;
        final WebViewLayoutHelper owner;

        WebViewLoadTask(WebViewLayoutHelper owner, String url, int timeout) {
            this.owner = owner;
            this.url = url;
            this.timeout = timeout;
        }

        @Override
        public final void run() {
            // An empty url, or a close before this runs, does nothing, not even building the view.
            if (!"".equals(this.url) && this.owner.activity != null) {
                ViewGroup content = this.owner.activity.findViewById(android.R.id.content);
                if (content != null) {
                    // Only the first load creates and attaches the view, using the helper's stored
                    // bounds as size and margins; later loads reuse it.
                    if (this.owner.webView == null) {
                        this.owner.webView = new GHWWebview(this.owner.activity, this.url);
                        this.owner.webView.createLayout(this.owner.webWidth, this.owner.webHeight, this.owner.posX, this.owner.posY);
                        RelativeLayout container = this.owner.webView.getContainer();
                        if (container == null) {
                            return;
                        }

                        RelativeLayout layout = new RelativeLayout(this.owner.activity);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        layout.addView(container);
                        content.addView(layout, params);
                    }

                    // GHWWebview.loadUrl then starts the actual load on its own thread.
                    this.owner.webView.loadUrl(this.url, this.timeout);
                }
            }

        }
}
