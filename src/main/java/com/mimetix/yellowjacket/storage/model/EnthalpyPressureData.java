/*
 * Process-wide store of pressure data rows shared through static methods, filled with addRow and
 * emptied with clear.
 */
package com.mimetix.yellowjacket.storage.model;

import java.util.ArrayList;
import java.util.List;

public final class EnthalpyPressureData {
    public static final String[] SUPPORTED_REFRIGERANTS = {"R-134a", "R1234yf"};

    private static List<PressureDataRow> rows = new ArrayList<PressureDataRow>();

    public static boolean isLoaded() {
        // True only with six or more rows; five rows still count as not loaded.
        return rows.size() > 5;
    }

    public static void addRow(PressureDataRow row) {
        rows.add(row);
    }

    public static void clear() {
        rows.clear();
    }

    public static List<PressureDataRow> getRowsForRefrigerant(String name) {
        ArrayList<PressureDataRow> items = new ArrayList<>(10);

        for (PressureDataRow i : rows) {
            // Matches names ignoring case, unlike getPressureClassForRefrigerant.
            if (i.getRefrigerant().equalsIgnoreCase(name)) {
                items.add(i);
            }
        }

        return items;
    }

    public static List<PressureDataRow> getAllRows() {
        // Returns the shared list itself, so changes made by a caller affect every reader.
        return rows;
    }

    public static PressureDataRow getPressureClassForRefrigerant(String name) {
        // Case-sensitive: only the exact names in SUPPORTED_REFRIGERANTS match and others give
        // null, while a null name throws NullPointerException.
        switch (name) {
            case "R-134a":
                return new R134APressureDataRow();
            case "R1234yf":
                return new R1234yfPressureDataRow();
            default:
                return null;
        }
    }
}
