package com.brimedor.utils.fielutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Clears the app's caches and files, and reports their size.
 */
public class DataCleanManager {

    /**
     * /data/data/(package)/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * /sdcard/Android/data/(package)/cache
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * /data/data/(package)/files
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * Everything inside the given folder.
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * Size of what the clear-cache action removes (internal and external cache, files, downloads
     * in the external files folder), as text in MB with one decimal, e.g. "1.2MB".
     */
    public static String getFileSize(Context context) {
        long size = getFolderSize(context.getCacheDir())
                + getFolderSize(context.getExternalCacheDir())
                + getFolderSize(context.getFilesDir())
                + getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            FileUtils.delFilesFromPath(directory);
        }
    }
}
