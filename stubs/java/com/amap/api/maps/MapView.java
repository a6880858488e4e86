/*
 * Stand-in for MapView of the AMap 3D Map SDK (com.amap.api.maps), a view that renders the map with native
 * code and GL, which can't run here. This plain view renders nothing: it holds one AMap that keeps what it is
 * told, and reports the map loaded (AMap.OnMapLoadedListener) once the view is attached to a window, as the real
 * map does when its surface first shows. The lifecycle calls the SDK asks for are accepted and do nothing.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new MapLoaded(map));
    }

    private static class MapLoaded implements Runnable {

        private final AMap map;

        MapLoaded(AMap map) {
            this.map = map;
        }

        @Override
        public void run() {
            map.loaded();
        }
    }
}
