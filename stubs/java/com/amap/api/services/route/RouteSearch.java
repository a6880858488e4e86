/*
 * Stand-in for RouteSearch of the AMap Search SDK (com.amap.api.services.route), which asks AMap's servers for
 * routes. Those servers can't be reached, so this small replacement measures a drive path from the coordinates:
 * along the legs from the start through the pass-by points to the end, each leg the great-circle distance times
 * ROAD_FACTOR (roads wind), and the duration at AVERAGE_SPEED. One path is returned. The result reaches the
 * listener on the main looper with code 1000 (success), or with no result and code 1901 (the SDK's "invalid
 * parameter") when a point is missing, as the SDK's do.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    /** Road distance per metre of great-circle distance. */
    private static final float ROAD_FACTOR = 1.3f;
    /** Metres per second, about 30 km/h in town. */
    private static final float AVERAGE_SPEED = 8.33f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.from);
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        points.add(query.fromAndTo.to);
        if (points.contains(null)) {
            handler.post(new DriveDelivery(listener, null, 1901));
            return;
        }
        float distance = 0;
        float[] leg = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), leg);
            distance += leg[0] * ROAD_FACTOR;
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(distance, (long) (distance / AVERAGE_SPEED)));
        handler.post(new DriveDelivery(listener, new DriveRouteResult(paths), 1000));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /**
         * mode, avoidPolygons and avoidRoad are ignored here, so every strategy and avoidance
         * gives the same path, while the SDK plans the route with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    private static class DriveDelivery implements Runnable {

        private final OnRouteSearchListener listener;
        private final DriveRouteResult result;
        private final int code;

        DriveDelivery(OnRouteSearchListener listener, DriveRouteResult result, int code) {
            this.listener = listener;
            this.result = result;
            this.code = code;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onDriveRouteSearched(result, code);
            }
        }
    }
}
