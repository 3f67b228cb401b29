package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the Face++ (megvii) liveness screen (not served by any registry; a camera
 * device). No camera here: it closes at once without a result. The real screen answers RESULT_OK
 * with "resultCode" (a string resource id, the app's R.string.verify_success when the face passed),
 * "delta" (the SDK's check data) and "liveImg" (the best face image, as bytes).
 */
public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
