/*
 * Orders refrigerants with favorites first, then by the number formed from each name's digits, and
 * by the full name when those numbers tie.
 */
package com.mimetix.yellowjacket.common;

import com.mimetix.yellowjacket.storage.model.Refrigerant;

import java.util.Comparator;

public class RefrigerantComparator implements Comparator<Refrigerant> {

    @Override
    public int compare(Refrigerant lhs, Refrigerant rhs) {
        int returnThis;
        if (lhs.isFavorite()  && !rhs.isFavorite()) {
            return -1;
        }
        else if (!lhs.isFavorite() && rhs.isFavorite()) {
            return 1;
        }

        // Strips every non-digit, so "R-410A" gives 410; a name with no digits leaves "", and
        // parseInt then throws NumberFormatException.
        Integer lhsNameInt = Integer.parseInt(lhs.getName().replaceAll("[^0-9]", ""));
        Integer rhsNameInt = Integer.parseInt(rhs.getName().replaceAll("[^0-9]", ""));

        // Same number: fall back to the full name
        if (lhsNameInt.equals(rhsNameInt)) {
            returnThis = lhs.getName().compareTo(rhs.getName());
        }
        else {
            returnThis = lhsNameInt.compareTo(rhsNameInt);
        }

        return returnThis;
    }
}
