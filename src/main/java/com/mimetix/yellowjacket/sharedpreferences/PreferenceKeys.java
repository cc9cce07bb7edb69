/*
 * Holds no preference keys and cannot be instantiated.
 */
package com.mimetix.yellowjacket.sharedpreferences;

public class PreferenceKeys {
    private PreferenceKeys() {
        /* Not instantiable */
    }
}
