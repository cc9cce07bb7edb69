/*
 * Holds one row of a refrigerant pressure table: pressure, saturation temperature, liquid and
 * vapor enthalpy and entropy, and the temperature and enthalpy at S zero and S26. Rows are built
 * by parse from ten CSV columns and kept in EnthalpyPressureData. find picks stored rows for one
 * refrigerant above or below a pressure, and apply blends two rows column by column. Subclasses
 * supply only the refrigerant name and a factory for their own type, so results keep the
 * receiver's subclass.
 */
package com.mimetix.yellowjacket.storage.model;

import java.util.ArrayList;
import java.util.List;

public abstract class PressureDataRow {
    private double pressure;
    private double satTemp;
    private double satLiquidEnthalpy;
    private double satVaporEnthalpy;
    private double satLiquidEntropy;
    private double satVaporEntropy;
    private double tempWhenSZero;
    private double enthalpyWhenSZero;
    private double tempWhenS26;
    private double enthalpyWhenS26;

    /**
     * Gives apply a blank row of the same subclass, so the result reports the same refrigerant.
     */
    abstract PressureDataRow createNewRow();

    /**
     * Matched case-insensitively by find, so it must equal the name the subclass's rows are
     * queried with.
     */
    abstract String getRefrigerant();

    /**
     * Scans every stored row and keeps those whose refrigerant matches and whose pressure is
     * strictly below (LESS_THAN) or strictly above (GREATER_THAN) the given value. A row exactly
     * at the pressure is in neither result. Order follows getAllRows, and an empty store or no
     * match gives an empty list.
     */
    public static List<PressureDataRow> find(String refrigerant, Where where, double pressure) {
        List<PressureDataRow> data = new ArrayList<>();
        List<PressureDataRow> lists = EnthalpyPressureData.getAllRows();
        for (PressureDataRow row : lists) {
            if (row.getRefrigerant().equalsIgnoreCase(refrigerant)) {
                // Any value other than LESS_THAN falls to the greater-than branch; a null where
                // throws here.
                if (where.equals(Where.LESS_THAN)) {
                    if (row.getPressure() < pressure) {
                        data.add(row);
                    }
                } else {
                    // Where.GREATER_THAN
                    if (row.getPressure() > pressure) {
                        data.add(row);
                    }
                }
            }
        }
        return data;
    }

    // Linear interpolation between lowerBound and upperBound for every column
    public PressureDataRow apply(final PressureDataRow upperBound,
                                 final PressureDataRow lowerBound,
                                 double fraction) {
        // Only the receiver's type is used; its own values play no part in the result.
        PressureDataRow newDataRow = createNewRow();
        // Each column is lower + (upper - lower) * fraction; with lower pressure 100, upper 120
        // and fraction 0.25 this gives 105. Fraction 0 returns the lower values, 1 the upper, and
        // values outside 0..1 extrapolate.
        newDataRow.setPressure((upperBound.getPressure() - lowerBound.getPressure()) * fraction
                + lowerBound.getPressure());
        newDataRow.setSatTemp((upperBound.getSatTemp() - lowerBound.getSatTemp()) * fraction
                + lowerBound.getSatTemp());
        newDataRow.setSatLiquidEnthalpy((upperBound.getSatLiquidEnthalpy() - lowerBound.getSatLiquidEnthalpy()) * fraction
                + lowerBound.getSatLiquidEnthalpy());
        newDataRow.setSatVaporEnthalpy((upperBound.getSatVaporEnthalpy() - lowerBound.getSatVaporEnthalpy()) * fraction
                + lowerBound.getSatVaporEnthalpy());
        newDataRow.setSatLiquidEntropy((upperBound.getSatLiquidEntropy() - lowerBound.getSatLiquidEntropy()) * fraction
                + lowerBound.getSatLiquidEntropy());
        newDataRow.setSatVaporEntropy((upperBound.getSatVaporEntropy() - lowerBound.getSatVaporEntropy()) * fraction
                + lowerBound.getSatVaporEntropy());
        newDataRow.setTempWhenSZero((upperBound.getTempWhenSZero() - lowerBound.getTempWhenSZero()) * fraction
                + lowerBound.getTempWhenSZero());
        newDataRow.setEnthalpyWhenSZero((upperBound.getEnthalpyWhenSZero() - lowerBound.getEnthalpyWhenSZero()) * fraction
                + lowerBound.getEnthalpyWhenSZero());
        newDataRow.setTempWhenS26((upperBound.getTempWhenS26() - lowerBound.getTempWhenS26()) * fraction
                + lowerBound.getTempWhenS26());
        newDataRow.setEnthalpyWhenS26((upperBound.getEnthalpyWhenS26() - lowerBound.getEnthalpyWhenS26()) * fraction
                + lowerBound.getEnthalpyWhenS26());
        return newDataRow;
    }

    /**
     * Column order is fixed: 0 pressure through 9 enthalpy at S26. Fewer than ten entries throw
     * ArrayIndexOutOfBoundsException, extra entries are ignored, and non-numeric text throws
     * NumberFormatException.
     */
    public void parse(String[] line) {
        pressure = Double.parseDouble(line[0]);
        satTemp = Double.parseDouble(line[1]);
        satLiquidEnthalpy = Double.parseDouble(line[2]);
        satVaporEnthalpy = Double.parseDouble(line[3]);
        satLiquidEntropy = Double.parseDouble(line[4]);
        satVaporEntropy = Double.parseDouble(line[5]);
        tempWhenSZero = Double.parseDouble(line[6]);
        enthalpyWhenSZero = Double.parseDouble(line[7]);
        tempWhenS26 = Double.parseDouble(line[8]);
        enthalpyWhenS26 = Double.parseDouble(line[9]);
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getSatTemp() {
        return satTemp;
    }

    public void setSatTemp(double satTemp) {
        this.satTemp = satTemp;
    }

    public double getSatLiquidEnthalpy() {
        return satLiquidEnthalpy;
    }

    public void setSatLiquidEnthalpy(double satLiquidEnthalpy) {
        this.satLiquidEnthalpy = satLiquidEnthalpy;
    }

    public double getSatVaporEnthalpy() {
        return satVaporEnthalpy;
    }

    public void setSatVaporEnthalpy(double satVaporEnthalpy) {
        this.satVaporEnthalpy = satVaporEnthalpy;
    }

    public double getSatLiquidEntropy() {
        return satLiquidEntropy;
    }

    public void setSatLiquidEntropy(double satLiquidEntropy) {
        this.satLiquidEntropy = satLiquidEntropy;
    }

    public double getSatVaporEntropy() {
        return satVaporEntropy;
    }

    public void setSatVaporEntropy(double satVaporEntropy) {
        this.satVaporEntropy = satVaporEntropy;
    }

    public double getTempWhenSZero() {
        return tempWhenSZero;
    }

    public void setTempWhenSZero(double tempWhenSZero) {
        this.tempWhenSZero = tempWhenSZero;
    }

    public double getEnthalpyWhenSZero() {
        return enthalpyWhenSZero;
    }

    public void setEnthalpyWhenSZero(double enthalpyWhenSZero) {
        this.enthalpyWhenSZero = enthalpyWhenSZero;
    }

    public double getTempWhenS26() {
        return tempWhenS26;
    }

    public void setTempWhenS26(double tempWhenS26) {
        this.tempWhenS26 = tempWhenS26;
    }

    public double getEnthalpyWhenS26() {
        return enthalpyWhenS26;
    }

    public void setEnthalpyWhenS26(double enthalpyWhenS26) {
        this.enthalpyWhenS26 = enthalpyWhenS26;
    }

    /**
     * Chooses the strict comparison direction that find applies to pressure.
     */
    public enum Where {
        LESS_THAN,
        GREATER_THAN
    }
}
