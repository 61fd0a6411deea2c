package com.brimedor.utils.fielutil;

import java.io.File;

/**
 * Sizes and clearing of cache folders.
 */
public class GetFileSizeUtil {

    /**
     * Deletes the contents of a cache folder; the folder itself stays.
     */
    public static void deleteCache(File cacheDir) {
        FileUtils.delFilesFromPath(cacheDir);
    }
}
