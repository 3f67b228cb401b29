package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for Baidu's location client (not served by any registry; a location device and
 * service). Once started it reports, on the main thread, a network fix in the city that the system
 * property {@value #CITY_PROPERTY} names; with none set there is no fix.
 */
public class LocationClient {

    public static final String CITY_PROPERTY = "socialsecurity.location.city";

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        final String city = System.getProperty(CITY_PROPERTY);
        if (city == null || city.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, city);
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    if (mStarted) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
