/*
 * Plain holder for a chart's four corner points and six flags, each set independently by callers.
 * Points stay null until their setter runs, and flags start false. Nothing here checks that the
 * points agree with each other or with the flags.
 */
package com.mimetix.yellowjacket.storage.model;

public class EnthalpyChartData {
    /**
     * The connect flags are separate from the points; setting a point does not change them.
     */
    private boolean connectLeftSide = false;
    private boolean connectRightSide = false;
    private boolean noSubcooling = false;
    private boolean noHighTempProbe = false;
    private boolean noSuperheat = false;
    private boolean noLowTempProbe = false;

    private EnthalpyPoint upperLeft;
    private EnthalpyPoint upperRight;
    private EnthalpyPoint lowerLeft;
    private EnthalpyPoint lowerRight;

    /**
     * Each setter replaces the point with a new object, so an EnthalpyPoint fetched earlier keeps
     * its old coordinates.
     */
    public void setUpperLeft(double x, double y) {
        upperLeft = new EnthalpyPoint(x, y);
    }

    public void setUpperRight(double x, double y) {
        upperRight = new EnthalpyPoint(x, y);
    }

    public void setLowerLeft(double x, double y) {
        lowerLeft = new EnthalpyPoint(x, y);
    }

    public void setLowerRight(double x, double y) {
        lowerRight = new EnthalpyPoint(x, y);
    }

    /**
     * Returns the stored object itself; because EnthalpyPoint fields are public, changing it
     * changes this chart's data.
     */
    public EnthalpyPoint getUpperLeft() {
        return upperLeft;
    }

    public EnthalpyPoint getUpperRight() {
        return upperRight;
    }

    public EnthalpyPoint getLowerLeft() {
        return lowerLeft;
    }

    public EnthalpyPoint getLowerRight() {
        return lowerRight;
    }

    public void setConnectLeftSide(boolean val) {
        connectLeftSide = val;
    }

    public void setConnectRightSide(boolean val) {
        connectRightSide = val;
    }

    public boolean isConnectLeftSide() {
        return connectLeftSide;
    }

    public boolean isConnectRightSide() {
        return connectRightSide;
    }

    public void setNoSubcooling(boolean val) {
        noSubcooling = val;
    }

    public boolean isNoSubcooling() {
        return noSubcooling;
    }

    public boolean isNoHighTempProbe() {
        return noHighTempProbe;
    }

    public void setNoHighTempProbe(boolean noHighTempProbe) {
        this.noHighTempProbe = noHighTempProbe;
    }

    public boolean isNoSuperheat() {
        return noSuperheat;
    }

    public void setNoSuperheat(boolean noSuperheat) {
        this.noSuperheat = noSuperheat;
    }

    public boolean isNoLowTempProbe() {
        return noLowTempProbe;
    }

    public void setNoLowTempProbe(boolean noLowTempProbe) {
        this.noLowTempProbe = noLowTempProbe;
    }
}
