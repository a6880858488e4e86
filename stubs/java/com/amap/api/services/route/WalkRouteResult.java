/*
 * Stand-in for WalkRouteResult of the AMap Search SDK (com.amap.api.services.route): the result type of
 * RouteSearch.OnRouteSearchListener.onWalkRouteSearched. The app asks for no walking routes, so it carries nothing.
 */
package com.amap.api.services.route;

/**
 * Empty here, while the SDK's version holds the found walking paths.
 */
public class WalkRouteResult {
}
