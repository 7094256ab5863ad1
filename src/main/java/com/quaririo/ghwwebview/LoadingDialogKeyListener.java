/*
 * Consumes the back key on the owner's loading dialog while that dialog exists.
 */
package com.quaririo.ghwwebview;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key dismisses the loading dialog.
 */
final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    private final GHWWebview owner;

    LoadingDialogKeyListener(GHWWebview owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and the up event of a press arrive here, so dismiss can run twice; each is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
            return true;
        }
        return false;
    }
}
