/*
 * Stand-in for DrivePath of the AMap Search SDK (com.amap.api.services.route): one drive path, its length in
 * metres and its duration in seconds, as measured by the route replacement (RouteSearch).
 */
package com.amap.api.services.route;

public class DrivePath {

    private final float distance;
    private final long duration;

    DrivePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
