/*
 * Stand-in for AMapLocException of the older AMap Location SDK (com.amap.api.location.core): the error state of
 * a fix, returned by AMapLocation.getAMapException(), which the older screens call.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
