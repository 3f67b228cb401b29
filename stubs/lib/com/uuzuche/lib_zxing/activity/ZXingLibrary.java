package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Stand-in for the ZXing scanner library's set-up (the library is not served by any registry).
 * The camera scanner is not rebuilt: there is nothing to set up, so this does nothing.
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
