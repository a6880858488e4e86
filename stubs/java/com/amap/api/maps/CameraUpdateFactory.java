/*
 * Stand-in for CameraUpdateFactory of the AMap 3D Map SDK (com.amap.api.maps): makes the camera moves given to
 * AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
