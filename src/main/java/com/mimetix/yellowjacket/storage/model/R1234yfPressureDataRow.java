/*
 * Marks table rows as belonging to R1234yf so find and apply keep them apart from other
 * refrigerants in the shared store.
 */
package com.mimetix.yellowjacket.storage.model;

import java.util.List;

public class R1234yfPressureDataRow extends PressureDataRow {
    public static final String REFRIGERANT = "R1234yf";

    /**
     * Arguments are in the opposite order to the base find, which this forwards to with the fixed
     * name.
     */
    public static List<PressureDataRow> find(double compareTo, PressureDataRow.Where
            where) {
        return PressureDataRow.find(REFRIGERANT, where, compareTo);
    }

    @Override
    PressureDataRow createNewRow() {
        return new R1234yfPressureDataRow();
    }

    @Override
    String getRefrigerant() {
        return REFRIGERANT;
    }
}
