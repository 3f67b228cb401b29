/*
 * Static device helpers: reading telephony identifiers, building a fallback device id, and
 * launching the camera. getIMEI and getIMSI never return null. A missing TelephonyManager, a
 * thrown exception or a null result all yield an empty string. getDeviceId starts from getIMEI and
 * composes a substitute from build properties when that comes back empty.
 */
package www.puyue.com.socialsecurity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class DeviceInfoTools {
    private static final String TAG = "DeviceInfoTools";

    /**
     *
     * @param context
     * @return 需要获取READ_PHONE_STATE权限,若未获取,返回空字符串
     */
    public static String getIMEI(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Any exception is swallowed, including a SecurityException when READ_PHONE_STATE is
            // not granted, so the method falls through to the empty result.
            try {
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
            }
        }
        // Normalizing null to an empty string lets getDeviceId call trim without a null check.
        if (null == deviceId) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     *
     * @param context
     * @return 需要获取READ_PHONE_STATE权限,若未获取,返回空字符串
     */
    public static String getIMSI(Context context) {
        String subscriberId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Same handling as getIMEI: failures are swallowed and end as an empty string.
            try {
                subscriberId = tm.getSubscriberId();
            } catch (Exception e) {
            }
        }
        if (null == subscriberId) {
            subscriberId = "";
        }

        return subscriberId;
    }

    public static String getDeviceId(Context context) {
        // Trimming makes a whitespace-only IMEI count as empty and trigger the fallback.
        String deviceId = getIMEI(context).trim();

        if (TextUtils.isEmpty(deviceId)) {
        	// The fallback joins the NetTools MAC address with Build.PRODUCT, FINGERPRINT and
        	// BOARD, separated by hyphens, giving mac-product-fingerprint-board.
        	StringBuilder deviceIdBuilder = new StringBuilder();
        	deviceIdBuilder.append(NetTools.getMacAddress());
        	deviceIdBuilder.append("-");
        	deviceIdBuilder.append(android.os.Build.PRODUCT);
        	deviceIdBuilder.append("-");
        	deviceIdBuilder.append(android.os.Build.FINGERPRINT);
        	deviceIdBuilder.append("-");
        	deviceIdBuilder.append(android.os.Build.BOARD);
        	deviceId = deviceIdBuilder.toString();
		}
        return deviceId;
    }

    @SuppressWarnings("deprecation")
	public static void photograph(Activity activity,Uri photoSaveUri,int requesCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// These flags let the camera app that receives the intent read and write photoSaveUri.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// Every activity that can handle image capture is looked up so each one can be granted
		// write access to the Uri explicitly, whichever is chosen.
		List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent,                                     PackageManager.MATCH_DEFAULT_ONLY);

		Iterator<ResolveInfo> resInfoIterator = resInfoList.iterator();
		while (resInfoIterator.hasNext()) {
			ResolveInfo resolveInfo = resInfoIterator.next();
			String packageName = resolveInfo.activityInfo.packageName;
			activity.grantUriPermission(packageName, photoSaveUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// EXTRA_OUTPUT makes the camera write the full image to photoSaveUri. The outcome returns
		// to the activity's onActivityResult under requesCode, and if no camera app exists,
		// startActivityForResult throws ActivityNotFoundException.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoSaveUri);
		activity.startActivityForResult(intent, requesCode);     
	}

}
