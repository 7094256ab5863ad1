package com.quaririo.ghwwebview;

final class ScaledPoint {
    final WebViewLayoutHelper owner;
    float x;
    float y;

    ScaledPoint(WebViewLayoutHelper owner, float x, float y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }
}
