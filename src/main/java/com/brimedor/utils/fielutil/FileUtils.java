package com.brimedor.utils.fielutil;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes everything inside the folder (sub-folders too); the folder itself stays.
     */
    public static void delFilesFromPath(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delFilesFromPath(file);
            }
            file.delete();
        }
    }
}
