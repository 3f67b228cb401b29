/*
 * Sizes and clears the app's internal cache directory together with the external one. The external
 * one counts only when getExternalCacheDir returns a directory.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

import www.puyue.com.socialsecurity.utils.FileTools;

/**
 * 应用缓存(内部与外部缓存目录)
 */
public class CacheHelper {

    public static String getTotalCacheSize(Context context) {
        long size = FileTools.getDirSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += FileTools.getDirSize(external);
        }
        // Formats the byte total as short text in the device locale, e.g. 1536000 bytes shows as
        // about 1.5 MB.
        return Formatter.formatShortFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        FileTools.deleteAllFile(context.getCacheDir().getPath());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileTools.deleteAllFile(external.getPath());
        }
    }
}
