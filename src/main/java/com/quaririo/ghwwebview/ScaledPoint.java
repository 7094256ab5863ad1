/*
 * A mutable pair of float coordinates, its fields open to the package.
 */
package com.quaririo.ghwwebview;

final class ScaledPoint {
    float x;
    float y;

    ScaledPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
