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

    private static final SparseArray<PermissionCallback> sCallbacks = new SparseArray<>();
    private static int sNextRequestCode = 1;

    public static void checkout(Activity activity, String permission, PermissionCallback callback) {
        String[] permissions = {permission};
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.result(permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            int requestCode = sNextRequestCode++ & 0xff;
            sCallbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallbacks.get(requestCode);
        if (callback != null) {
            sCallbacks.remove(requestCode);
            callback.result(permissions, grantResults);
        }
    }
}
