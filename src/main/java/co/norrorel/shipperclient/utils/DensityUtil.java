/*
 * Converts dp to pixels using the screen's density, rounding to the nearest pixel.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Pixels per dp of the screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the int cast rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
