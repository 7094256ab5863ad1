package com.quaririo.ghwwebview;

/**
 * Checks the url off the UI thread, then hands the status (what) and the url (obj) to the web
 * view's handler.
 */
final class UrlLoadRunnable implements Runnable {
    private final GHWWebview owner;
    private final String url;

    UrlLoadRunnable(GHWWebview owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        int status = GHWWebview.checkUrlStatus(this.url);
        this.owner.handler.obtainMessage(status, this.url).sendToTarget();
    }
}
