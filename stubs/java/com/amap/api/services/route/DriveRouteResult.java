/*
 * Stand-in for DriveRouteResult of the AMap Search SDK (com.amap.api.services.route): the drive paths a
 * RouteSearch found. Made by the route replacement (RouteSearch).
 */
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {

    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
