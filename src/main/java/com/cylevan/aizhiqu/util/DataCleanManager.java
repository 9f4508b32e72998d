/*
 * Measures and empties the app's two cache directories. getFolderSize sums sizes recursively and
 * getFormatSize turns the total into a unit string. Clearing removes each child with
 * FileUtil.deleteRecursive but keeps the directory itself.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (the internal and the external cache directory).
 */
public class DataCleanManager {

    /**
     * The size of both caches, formatted e.g. "0K", "12.5KB", "1.23MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Empties both caches; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteRecursive(child);
            }
        }
    }

    /**
     * A null or missing path counts as 0, a file counts its length, and a directory sums its
     * children. listFiles returns null on an I/O error, which also counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 12,800 bytes is 12.5 KB and prints as 12.50KB, since two decimal places are always
     * kept. 5,242,880 bytes prints as 5.00MB, and anything under 1,024 bytes prints as 0K.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return twoPlaces(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return twoPlaces(megaByte) + "MB";
        }
        return twoPlaces(gigaByte) + "GB";
    }

    private static String twoPlaces(double value) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounding is applied to
        // that value.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
