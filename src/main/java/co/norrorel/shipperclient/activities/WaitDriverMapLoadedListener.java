/*
 * Once the map has finished loading, moves its camera to the start point through the waiting
 * activity.
 */
package co.norrorel.shipperclient.activities;

import com.amap.api.maps.AMap;

class WaitDriverMapLoadedListener implements AMap.OnMapLoadedListener {
    final WaitAndSelectDriverActivity activity;

    WaitDriverMapLoadedListener(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.moveCameraToStart();
    }
}
