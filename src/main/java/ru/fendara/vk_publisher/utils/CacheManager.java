/*
 * Measures and empties the app's cache directory by walking its tree recursively.
 */
package ru.fendara.vk_publisher.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clean-up of the app's cache directory.
 */
public class CacheManager {

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir());
    }

    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles gives null for an unreadable directory, leaving nothing to clear; the cache
        // directory itself is kept.
        if (files == null) return;
        for (File file : files) {
            delete(file);
        }
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // An unreadable directory adds 0 to the total.
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because File.delete removes a directory only once it is empty.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
