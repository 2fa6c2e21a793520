// Plain stand-in for Baidu LocSDK's LocationClientOption.
package com.baidu.location;

public final class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean isNeedAddress = false;
    boolean openGps = false;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";

    /** Report city, city code and address too. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** gcj02, bd09ll or bd09: the stand-in reports the set coordinates as they are. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
