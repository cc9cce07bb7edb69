/*
 * Mutable x/y pair of doubles with public fields and no validation.
 */
package com.mimetix.yellowjacket.storage.model;

public class EnthalpyPoint {
    public double x;
    public double y;

    public EnthalpyPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
