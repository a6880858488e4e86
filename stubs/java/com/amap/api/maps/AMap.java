/*
 * Stand-in for AMap of the AMap 3D Map SDK (com.amap.api.maps), the controller of a MapView. It draws nothing and
 * keeps what it is told: the camera, the gesture settings and the map-loaded listener, which it calls once when
 * its MapView has loaded (is attached to a window).
 */
package com.amap.api.maps;

public class AMap {

    private final UiSettings uiSettings = new UiSettings();
    private OnMapLoadedListener onMapLoadedListener;
    private CameraUpdate camera;
    private boolean loaded;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                onMapLoadedListener.onMapLoaded();
            }
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
