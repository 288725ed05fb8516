/*
 * getTotalCacheSize walks both cache folders recursively and formats the byte total, and
 * clearAllCache empties both with a depth-first delete. The external cache folder can be null, and
 * both paths treat null as empty.
 */
package cc.zhipu.yunbang.util;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Units step by 1024: 1536 bytes shows as "2K", 5,242,880 bytes as "5.00M", and 1024 MB or
        // more switches to G.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format("%.0fK", kb);
        }
        double mb = kb / 1024;
        return mb < 1024 ? String.format("%.2fM", mb) : String.format("%.2fG", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which counts here as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void delete(File dir) {
        // A null folder or a failed listing leaves nothing to do.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete removes only empty folders; a failed
            // delete is ignored.
            delete(child);
            child.delete();
        }
    }
}
