/*
 * Checks runtime permissions. When any is missing, it asks the system for all of them and keeps
 * the callback under a fresh request code. The activity must pass its onRequestPermissionsResult
 * arguments to onPermissionResult, which finds and removes that callback and hands it the grant
 * results. When every permission is already held, the callback runs at once instead. The callback
 * map and the counter are static and shared by every activity that uses this class.
 */
package www.puyue.com.socialsecurity.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限:已有时直接回调,否则申请,结果由activity的onRequestPermissionsResult转交onPermissionResult
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void result(String[] permissions, int[] grantResults);
    }

    /**
     * Callbacks waiting for a result, keyed by request code; an entry leaves when its result
     * arrives.
     */
    private static final SparseArray<PermissionCallback> sCallbacks = new SparseArray<>();
    private static int sNextRequestCode = 1;

    public static void checkout(Activity activity, String permission, PermissionCallback callback) {
        checkout(activity, new String[]{permission}, callback);
    }

    public static void checkout(Activity activity, String[] permissions, PermissionCallback callback) {
        int[] granted = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            all &= granted[i] == PackageManager.PERMISSION_GRANTED;
        }
        // An empty permissions array counts as all granted, so the callback gets two empty arrays
        // at once.
        if (all) {
            callback.result(permissions, granted);
        } else {
            // Keeps codes in 0..255, within the low bits that requestPermissions accepts. The
            // counter starts at 1, so codes run 1, 2 … 255, then 0 when the counter reaches 256.
            int requestCode = sNextRequestCode++ & 0xff;
            sCallbacks.put(requestCode, callback);
            // Permissions that are already granted are requested again along with the missing
            // ones.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallbacks.get(requestCode);
        if (callback != null) {
            // The callback is removed before it is called, so each one runs once; unknown codes
            // are ignored.
            sCallbacks.remove(requestCode);
            callback.result(permissions, grantResults);
        }
    }
}
