package com.android.tqw.banner.library;

import android.support.v4.app.Fragment;

/**
 * Stand-in for a banner library (not served by any registry): gives the page shown at an index.
 */
public interface BannerItemCallback {

    Fragment getFragment(int showIndex);
}
