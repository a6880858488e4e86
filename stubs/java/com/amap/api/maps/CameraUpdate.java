/*
 * Stand-in for CameraUpdate of the AMap 3D Map SDK (com.amap.api.maps): a camera move for AMap.moveCamera,
 * made by CameraUpdateFactory; it holds the target and the zoom level.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
