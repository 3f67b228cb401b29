/*
 * Stores and reads string values by key in a named preference file, wrapping a new AppPreference
 * on every call; saveData writes through commitString.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;

import www.puyue.com.socialsecurity.utils.AppPreference;

/**
 * 偏好设置存取
 */
public class PreferenceHelper {

    public static void saveData(Context context, String fileName, String key, String value) {
        new AppPreference(context, fileName).commitString(key, value);
    }

    /**
     * 没有存过时返回null
     */
    public static String getData(Context context, String fileName, String key) {
        return new AppPreference(context, fileName).getString(key, null);
    }
}
