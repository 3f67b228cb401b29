package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by any registry): the options a LocationClient is
 * given; the stand-in needs none of them.
 */
public class LocationClientOption {

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
