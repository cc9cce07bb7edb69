/*
 * Holds one pressure with its vapor and liquid saturation values as integers; a plain holder with
 * getters and setters.
 */
package com.mimetix.yellowjacket.storage.model;

public class PressureTemperatureData {
    private double mPressure;
    private int mVaporSat;
    private int mLiquidSat;

    /**
     * The float pressure is widened and kept as a double; later setters take a double.
     */
    public PressureTemperatureData(float pressure, int vaporSat, int liquidSat) {
        this.mPressure = pressure;
        this.mVaporSat = vaporSat;
        this.mLiquidSat = liquidSat;
    }

    public double getPressure() {
        return mPressure;
    }

    public void setPressure(double pressure) {
        this.mPressure = pressure;
    }

    public int getLiquidSat() {
        return mLiquidSat;
    }

    public void setLiquidSat(int liquidSat) {
        this.mLiquidSat = liquidSat;
    }

    public int getVaporSat() {
        return mVaporSat;
    }

    public void setVaporSat(int vaporSat) {
        this.mVaporSat = vaporSat;
    }
}
