package com.brimedor.utils.htpp;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.brimedor.utils.Constants;

import java.io.File;

/**
 * Download and install of the update package (Constants.DownloadAPPName in PathInfo's folder).
 */
public class DMUtils {

    /**
     * versionCode of the package already downloaded, 0 when there is none (or it is unreadable).
     */
    public static int VersionComparison(Context context) {
        String path = ApkPath(context);
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Path of the downloaded package, "" when it is not there.
     */
    public static String ApkPath(Context context) {
        File file = new File(PathInfo.getRootPath(), Constants.DownloadAPPName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * Opens the package with the system installer.
     */
    public static void startActivityTO(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads url with the system DownloadManager into PathInfo's folder as name, replacing an
     * older file of that name; progress shows in the notification bar.
     */
    public static void Download(Context context, String url, String name) {
        PathInfo.createAllPath();
        new File(PathInfo.getRootPath(), name).delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, PathInfo.FOLDER + "/" + name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
