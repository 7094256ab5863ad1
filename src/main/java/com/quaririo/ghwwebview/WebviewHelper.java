package com.quaririo.ghwwebview;

/**
 * The type of GHWWebview's helper field, which is only ever null: no helper is attached.
 */
final class WebviewHelper {
}
