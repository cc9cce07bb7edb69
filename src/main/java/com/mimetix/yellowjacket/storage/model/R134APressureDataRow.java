/*
 * Marks table rows as belonging to R-134a, so PressureDataRow.find and apply keep them apart from
 * other refrigerants in the store.
 */
package com.mimetix.yellowjacket.storage.model;

import java.util.List;

public class R134APressureDataRow extends PressureDataRow {
    public static final String REFRIGERANT = "R-134a";

    /**
     * Narrows the base find to rows whose name matches "R-134a".
     */
    public static List<PressureDataRow> find(double compareTo, PressureDataRow.Where where) {
        return PressureDataRow.find(REFRIGERANT, where, compareTo);
    }

    @Override
    PressureDataRow createNewRow() {
        return new R134APressureDataRow();
    }

    @Override
    String getRefrigerant() {
        return REFRIGERANT;
    }
}
