package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

/**
 * Stand-in for the Face++ (megvii) liveness detection SDK's licence (not served by any registry).
 * The licence server always refuses ({@link com.megvii.licensemanager.Manager}), so no licence is
 * ever cached and the liveness screen never opens.
 */
public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
