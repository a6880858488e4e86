/*
 * Stand-in for BusRouteResult of the AMap Search SDK (com.amap.api.services.route): the result type of
 * RouteSearch.OnRouteSearchListener.onBusRouteSearched. The app asks for no bus routes, so it carries nothing.
 */
package com.amap.api.services.route;

/**
 * Empty here, while the SDK's version holds the found bus paths.
 */
public class BusRouteResult {
}
