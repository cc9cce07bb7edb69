/*
 * Turns refrigerant pressures and temperatures into the four corner points of a cycle on an
 * enthalpy chart, and maps chart points to pixels on a scaled image. processEnthalpyData brackets
 * each pressure between neighbouring table rows and builds a row for it. It then derives the left
 * corners from the liquid temperature and the right corners from the suction temperature, falling
 * back to saturation midpoints. adjustPointForView and getScalingPercent convert a point to pixel
 * coordinates.
 */
package com.mimetix.yellowjacket.common;

import android.graphics.Point;

import com.mimetix.yellowjacket.storage.model.EnthalpyChartData;
import com.mimetix.yellowjacket.storage.model.EnthalpyPoint;
import com.mimetix.yellowjacket.storage.model.EnthalpyPressureData;
import com.mimetix.yellowjacket.storage.model.PressureDataRow;

import java.util.List;

public class EnthalpyUtil {

    // Our overlay for the enthalpy chart is 528.75 pixels per pressure interval
    private static double getVerticalPosition(double p_value, double scale) {
        // Logarithmic in pressure: p = 1000 gives log10 of 3, so y = 528.75 × 0.5 = 264.375 ×
        // scale. Higher pressure moves the point up, and above 10^3.5 y is negative; p ≤ 0 gives
        // an infinite or NaN y.
        return scale * (528.75 * (3.5 - Math.log10(p_value)));
    }

    // Our overlay for the enthalpy chart is 12.518 pixels per degree interval
    private static double getHorizontalPosition(double t_value, double scale) {
        // Linear and offset so that -40 maps to 0: a value of 0 gives 12.518 × 40 = 500.72 ×
        // scale.
        return scale * (12.518 * (t_value + 40.0));
    }

    /**
     * Case-insensitive scan. A null name matches nothing and returns false, because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isRefrigerantSupported(String pRefrigerantName) {
        for (String refrigerantName : EnthalpyPressureData.SUPPORTED_REFRIGERANTS) {
            if (refrigerantName.equalsIgnoreCase(pRefrigerantName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In processEnthalpyData, temperatures at or above this value are treated as out of range and
     * go to the saturation-midpoint branches.
     */
    public final static double OUT_OF_RANGE_PRESURE_TEMP = 400.0;

    /**
     * Finds the nearest table rows on each side of the pressure. Returns null when either side has
     * no row, which makes processEnthalpyData return null.
     */
    private static PressureDataRow getRowForHighPressure(String pRefrigerantId, double pPressure) {
        // Get row with pressure number greater than or less than our interpolated value for pPressure
        PressureDataRow biggerRow = getRowForPressure(pRefrigerantId, pPressure, PressureDataRow.Where.GREATER_THAN);
        PressureDataRow smallerRow = getRowForPressure(pRefrigerantId, pPressure, PressureDataRow.Where.LESS_THAN);
        return buildRowWithValues(pPressure, biggerRow, smallerRow);
    }

    /**
     * The fraction places the pressure between the two rows: smaller 100, bigger 120 and pressure
     * 105 give (105 − 100) / 20 = 0.25, which is passed to apply. If either row is null, the
     * result is null.
     */
    private static PressureDataRow buildRowWithValues(double pressure, PressureDataRow biggerRow, PressureDataRow smallerRow) {
        PressureDataRow row = null;
        if (biggerRow != null && smallerRow != null) {
            double percentageFraction = 0.0;
            percentageFraction  = (pressure - smallerRow.getPressure()) / (biggerRow.getPressure() - smallerRow.getPressure());
            row = biggerRow.apply(biggerRow, smallerRow, percentageFraction);
        }
        return row;
    }

    /**
     * Same lookup as getRowForHighPressure, applied to the low-side pressure.
     */
    private static PressureDataRow getRowForLowPressure(String pRefrigerantId, double pPressure) {
        PressureDataRow biggerRow = getRowForPressure(pRefrigerantId, pPressure, PressureDataRow.Where.GREATER_THAN);
        PressureDataRow smallerRow = getRowForPressure(pRefrigerantId, pPressure, PressureDataRow.Where.LESS_THAN);
        return buildRowWithValues(pPressure, biggerRow, smallerRow);
    }

    private static PressureDataRow getRowForPressure(String pRefrigerantId, double pPressure, PressureDataRow.Where pWhere) {
        PressureDataRow row = null;

        List<PressureDataRow> list = PressureDataRow.find(pRefrigerantId, pWhere, pPressure);

        if (list != null && list.size() > 0) {
            // find keeps the tables' ascending order, so the nearest row below is the last match
            // and the nearest row above the first; null when nothing matches.
            row = list.get(pWhere == PressureDataRow.Where.LESS_THAN ? list.size() - 1 : 0);
        }

        return row;
    }

    public static EnthalpyChartData processEnthalpyData(String pRefrigerantId, double suctionTemperature, double liquidTemperature, double lowSideRefridgerantPressure, double highSideRefridgerantPressure) {

        EnthalpyChartData enthalpyChartData = new EnthalpyChartData();
        PressureDataRow rowForLowPressure = getRowForLowPressure(pRefrigerantId, lowSideRefridgerantPressure);
        PressureDataRow rowForHighPressure = getRowForHighPressure(pRefrigerantId, highSideRefridgerantPressure);

        if (rowForLowPressure == null || rowForHighPressure == null) {
            return null;
        }

        double upperLEnthalpy, lowerLEnthalpy, upperREnthalpy, lowerREnthalpy;

        // The liquid is subcooled when its reading is valid and below the high-side saturation
        // temperature. Enthalpy then moves linearly from the saturated-liquid enthalpy at satTemp
        // toward enthalpyWhenSZero at tempWhenSZero. For example, satTemp 100, liquid 90 and
        // tempWhenSZero 40 give 10/60 of the way. Both left corners share this value, so the left
        // edge is vertical.
        if (liquidTemperature < OUT_OF_RANGE_PRESURE_TEMP && liquidTemperature < rowForHighPressure.getSatTemp()) {
            //Subcooling
            upperLEnthalpy = (rowForHighPressure.getSatTemp() - liquidTemperature) / (rowForHighPressure.getSatTemp() - rowForHighPressure.getTempWhenSZero()) * (rowForHighPressure.getEnthalpyWhenSZero() - rowForHighPressure.getSatLiquidEnthalpy()) + rowForHighPressure.getSatLiquidEnthalpy();
            lowerLEnthalpy = upperLEnthalpy;
            enthalpyChartData.setConnectLeftSide(true);

        } else {
            // Otherwise each left corner sits midway between its row's saturated liquid and vapor
            // enthalpies. noSubcooling is set only when the liquid is strictly above saturation,
            // so equality leaves it unset.
            upperLEnthalpy = (rowForHighPressure.getSatLiquidEnthalpy() + rowForHighPressure.getSatVaporEnthalpy()) / 2d;
            lowerLEnthalpy = (rowForLowPressure.getSatLiquidEnthalpy() + rowForLowPressure.getSatVaporEnthalpy()) / 2d;
            enthalpyChartData.setConnectLeftSide(false);
            if (liquidTemperature > rowForHighPressure.getSatTemp()) {
                enthalpyChartData.setNoSubcooling(true);
            }
        }

        // For superheated suction, the lower right corner is interpolated from saturated vapor
        // toward the entropy-0.26 point of the low row. The upper right corner uses the same
        // fraction to get an entropy between 0.26 and the low row's saturated-vapor entropy, then
        // reads the enthalpy at that entropy from the high row's range.
        if (suctionTemperature < OUT_OF_RANGE_PRESURE_TEMP && suctionTemperature > rowForLowPressure.getSatTemp()) {
            //Superheat
            lowerREnthalpy = (suctionTemperature - rowForLowPressure.getSatTemp()) / (rowForLowPressure.getTempWhenS26() - rowForLowPressure.getSatTemp()) * (rowForLowPressure.getEnthalpyWhenS26() - rowForLowPressure.getSatVaporEnthalpy()) + rowForLowPressure.getSatVaporEnthalpy();
            upperREnthalpy = ((suctionTemperature - rowForLowPressure.getSatTemp()) / (rowForLowPressure.getTempWhenS26() - rowForLowPressure.getSatTemp()) * (0.26 - rowForLowPressure.getSatVaporEntropy()) + rowForLowPressure.getSatVaporEntropy() - rowForHighPressure.getSatVaporEntropy()) / (0.26 - rowForHighPressure.getSatVaporEntropy()) * (rowForHighPressure.getEnthalpyWhenS26() - rowForHighPressure.getSatVaporEnthalpy()) + rowForHighPressure.getSatVaporEnthalpy();

            enthalpyChartData.setConnectRightSide(true);

        } else {
            // Mirrors the left-side fallback; noSuperheat is set only when suction is strictly
            // below saturation.
            upperREnthalpy = (rowForHighPressure.getSatLiquidEnthalpy() + rowForHighPressure.getSatVaporEnthalpy()) / 2d;
            lowerREnthalpy = (rowForLowPressure.getSatLiquidEnthalpy() + rowForLowPressure.getSatVaporEnthalpy()) / 2d;
            enthalpyChartData.setConnectRightSide(false);
            if (suctionTemperature < rowForLowPressure.getSatTemp()) {
                enthalpyChartData.setNoSuperheat(true);
            }

        }

        enthalpyChartData.setLowerLeft(lowerLEnthalpy, lowSideRefridgerantPressure);
        enthalpyChartData.setLowerRight(lowerREnthalpy, lowSideRefridgerantPressure);
        enthalpyChartData.setUpperLeft(upperLEnthalpy, highSideRefridgerantPressure);
        enthalpyChartData.setUpperRight(upperREnthalpy, highSideRefridgerantPressure);

        return enthalpyChartData;
    }

    /**
     * Returns null for a null point. The int cast truncates toward zero, so 264.9 becomes 264.
     */
    public static Point adjustPointForView(EnthalpyPoint enthalpyPoint, double scale) {
        Point point = null;
        if (enthalpyPoint != null) {
            double x = getHorizontalPosition(enthalpyPoint.x, scale);
            double y = getVerticalPosition(enthalpyPoint.y, scale);
            point = new Point((int) x, (int) y);
        }

        return point;
    }

    /**
     * Ratio of target width to original width, e.g. 1000 / 2000 = 0.5, for use as the scale above.
     */
    public static double getScalingPercent(double targetImageWidth, double orignalImageWidth) {
        return targetImageWidth / orignalImageWidth;
    }

}
