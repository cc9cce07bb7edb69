package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts view sizes between units.
 */
public class ViewUnitConverter {

    /**
     * Density-independent pixels to screen pixels, for the context's display density. 8 dp gives
     * 16 px at density 2.
     */
    public static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
