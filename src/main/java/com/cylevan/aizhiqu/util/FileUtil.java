/*
 * Path checks and deletion helpers. deleteRecursive is package-private and is also used by
 * DataCleanManager.
 */
package com.cylevan.aizhiqu.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Files of downloaded media.
 */
public class FileUtil {

    /**
     * True when a file or directory exists at path; false for an empty or null path.
     */
    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the one file at path.
     */
    public static void delete(String path) {
        if (exist(path)) {
            // File.delete removes a directory only when it is empty, so a non-empty directory
            // stays; deleteFile handles that case.
            new File(path).delete();
        }
    }

    /**
     * Deletes the file at path or, for a directory, the directory with all it holds.
     */
    public static void deleteFile(String path) {
        if (exist(path)) {
            deleteRecursive(new File(path));
        }
    }

    static void deleteRecursive(File file) {
        // listFiles returns null for a plain file, so files go straight to delete. Children are
        // deleted first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
