/*
 * Stand-in for AMapLocationClientOption of the AMap Location SDK (com.amap.api.location): the settings of a
 * location request. The stand-in client (AMapLocationClient) heeds the interval and the once-only flag; the mode
 * and the address flag change nothing, since its fix always carries the address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    long interval = 2000;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
