/*
 * Stand-in for UiSettings of the AMap 3D Map SDK (com.amap.api.maps): the gesture settings of an AMap. Keeps what
 * it is told; nothing is drawn or touched here.
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
