/*
 * Converts dp to pixels through the display metrics, rounded; 10 dp at density 1.5 gives 15.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
