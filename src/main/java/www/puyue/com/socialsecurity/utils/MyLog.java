/*
 * Passes an error message straight to Android's log at error level, under the caller's tag.
 */
package www.puyue.com.socialsecurity.utils;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
