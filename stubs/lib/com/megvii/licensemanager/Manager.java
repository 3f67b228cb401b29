package com.megvii.licensemanager;

import android.content.Context;

/**
 * Stand-in for the Face++ (megvii) SDK's licence manager (the SDK is not served by any registry).
 * It stands in for the licence server too, which can't be had and refuses every device: the
 * registered managers never get a licence, so the SDK's scanners stay locked.
 */
public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
    }

    /** Asks the licence server for this device's licences: refused, nothing is cached. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
