/*
 * Stand-in for AMapLocationListener of the AMap Location SDK (com.amap.api.location): receives the fixes of an
 * AMapLocationClient. The older SDK's listener also carried the android.location.LocationListener callbacks,
 * which the older screens override; they are kept, empty by default, so that listeners of the current SDK need
 * only onLocationChanged(AMapLocation). The client calls only onLocationChanged(AMapLocation).
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);

    default void onLocationChanged(Location location) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onProviderDisabled(String provider) {
    }
}
