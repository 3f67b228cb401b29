package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

/**
 * Stand-in for the Face++ (megvii) ID-card quality SDK's licence (not served by any registry).
 * The licence server always refuses ({@link com.megvii.licensemanager.Manager}), so no licence is
 * ever cached.
 */
public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
