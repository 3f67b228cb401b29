package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by any registry): what a LocationClient reports to.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int type);
}
