/*
 * Thin wrapper around one private SharedPreferences file chosen by name. Each commit method opens
 * its own editor and commits a single key, so the value is written before the method returns.
 */
package www.puyue.com.socialsecurity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以名称区分的偏好设置文件
 */
public class AppPreference {

    private SharedPreferences mPreferences;

    public AppPreference(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void commitInt(String key, int value) {
        // commit blocks the calling thread on disk I/O, and its success result is dropped.
        mPreferences.edit().putInt(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void commitLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void commitBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void commitString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
