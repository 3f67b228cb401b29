package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by any registry; a location device and service):
 * one fix, a network fix naming a city.
 */
public class BDLocation {

    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final String mCity;

    BDLocation(int locType, String city) {
        mLocType = locType;
        mCity = city;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getCity() {
        return mCity;
    }
}
