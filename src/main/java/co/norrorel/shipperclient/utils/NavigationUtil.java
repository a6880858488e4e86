/*
 * Exposes a static navigate method that takes a context and a source location.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;

import co.norrorel.shipperclient.model.Location;

public class NavigationUtil {

    public static void navigate(Context context, Location srcLocation) {
    }
}
