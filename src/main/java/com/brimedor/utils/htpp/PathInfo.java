package com.brimedor.utils.htpp;

import android.os.Environment;

import java.io.File;

/**
 * The app's own folder in the public download folder; DMUtils saves the update package there.
 */
public class PathInfo {

    /**
     * The folder's name inside the public download folder.
     */
    static final String FOLDER = "LQZY";

    public static String getRootPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FOLDER + "/";
    }

    /**
     * Creates the folder (again after the clear-cache action emptied it).
     */
    public static void createAllPath() {
        new File(getRootPath()).mkdirs();
    }
}
