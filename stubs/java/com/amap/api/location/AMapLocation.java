/*
 * Stand-in for AMapLocation of the AMap Location SDK (com.amap.api.location): one location fix, an
 * android.location.Location with AMap's city and address fields. The stand-in client (AMapLocationClient) builds
 * it from the keys of amap/location.properties. Carries the older SDK's getAMapException() and getPoiId() too,
 * which the older screens call.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

import java.util.Properties;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String cityCode;
    private final String poiName;
    private final String address;
    private final String poiId;

    AMapLocation(Properties fix) {
        super("lbs");
        errorCode = Integer.parseInt(fix.getProperty("errorCode", "0"));
        errorInfo = fix.getProperty("errorInfo", "success");
        setLatitude(Double.parseDouble(fix.getProperty("latitude", "0")));
        setLongitude(Double.parseDouble(fix.getProperty("longitude", "0")));
        city = fix.getProperty("city", "");
        cityCode = fix.getProperty("cityCode", "");
        poiName = fix.getProperty("poiName", "");
        address = fix.getProperty("address", "");
        poiId = fix.getProperty("poiId", "");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiId() {
        return poiId;
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }
}
