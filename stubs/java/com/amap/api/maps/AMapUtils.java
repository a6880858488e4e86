/*
 * Stand-in for AMapUtils of the AMap 3D Map SDK (com.amap.api.maps): calculateLineDistance, the straight-line
 * (great-circle) distance in metres between two points, on the SDK's sphere (diameter 12742001.58 m).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double[] a = unitVector(from);
        double[] b = unitVector(to);
        double chord = Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1])
                + (a[2] - b[2]) * (a[2] - b[2]));
        return (float) (Math.asin(chord / 2.0) * 12742001.579854401);
    }

    private static double[] unitVector(LatLng point) {
        double lat = Math.toRadians(point.latitude);
        double lng = Math.toRadians(point.longitude);
        return new double[]{Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
    }
}
