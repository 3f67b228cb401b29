/*
 * Puts the application context in a static field when the app starts, for helpers such as
 * AppRuntime's toasts, and sets up the ZXing QR scanning library.
 */
package www.puyue.com.socialsecurity.base;

import android.app.Application;
import android.content.Context;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * 社保通App
 */
public class SocialSecurityApp extends Application {

    public static Context APP_CONTEXT = null;

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 初始化application
         */
        APP_CONTEXT = getApplicationContext();

        /**
         * 二维码扫描库
         */
        ZXingLibrary.initDisplayOpinion(this);
    }

}
