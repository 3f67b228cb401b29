package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the Face++ (megvii) ID-card scanner (not served by any registry; a camera
 * device). No camera here: it closes at once without a result. The real scanner answers RESULT_OK
 * with the card's image as bytes in the "idcardImg" extra.
 */
public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
