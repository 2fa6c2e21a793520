// Plain stand-in for Baidu LocSDK's BDLocationListener (the 7.x form the project overrides).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
