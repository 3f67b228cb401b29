package com.megvii.licensemanager;

/**
 * Stand-in for the Face++ (megvii) SDK's licence managers' common type (the SDK is not served by
 * any registry): what {@link Manager} takes licences for.
 */
public interface ILicenseManager {

    /** Above 0 while a granted licence is cached. */
    long checkCachedLicense();
}
