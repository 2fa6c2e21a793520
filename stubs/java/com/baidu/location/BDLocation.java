// Plain stand-in for Baidu LocSDK's BDLocation: the location LocationClient reports.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public final class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String city;
    String cityCode;
    String addrStr;
    final List<Poi> poiList = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres: the set location is exact. */
    public float getRadius() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    /** Baidu's city code, as text. */
    public String getCityCode() {
        return cityCode;
    }

    /** The stand-in device stands still. */
    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The mobile operator; 0: unknown. */
    public int getOperators() {
        return 0;
    }

    /** The stand-in has no place descriptions. */
    public String getLocationDescribe() {
        return null;
    }

    /** The stand-in knows no points of interest: empty. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
